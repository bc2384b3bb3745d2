/*
 * Keeps candidate profiles (HoSoUngVien): lists them by confirmation status and sets the status of
 * one profile by id.
 */
package com.example.quanlynhansu.Repository.CRUDRepository;

import com.example.quanlynhansu.Entity.Database.HoSoUngVien;

import jakarta.transaction.Transactional;

import java.util.List;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface HoSoUngVienRepository extends CrudRepository<HoSoUngVien,Integer> {
    /**
     * Derived query: returns only profiles whose trangThaiXacNhan equals the argument exactly, or
     * an empty list.
     */
    List<HoSoUngVien> findAllByTrangThaiXacNhan(String trangThaiXacNhan);
    /**
     * Unlike the employee-record update, id comes first and the status second.
     */
    @Modifying
    @Transactional
    @Query("update HoSoUngVien hosoungvien set hosoungvien.trangThaiXacNhan=:status where hosoungvien.id =:id ")
    void updateById(@Param(value = "id") int id, @Param(value = "status") String status);
}
