/*
 * CRUD access to salary rows (LuongNhanVien) with a lookup of all rows for one month.
 */
package com.example.quanlynhansu.Repository.CRUDRepository;

import com.example.quanlynhansu.Entity.LuongNhanVien;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface LuongNhanVienRepository extends CrudRepository<LuongNhanVien,Integer> {
    /**
     * luongThang is a String, so the match is exact text equality and the argument must use the
     * stored format.
     */
    @Query("select l from LuongNhanVien l where l.luongThang =:luongThang")
    List<LuongNhanVien> findByLuongThang(@Param("luongThang") String luongThang);
}
