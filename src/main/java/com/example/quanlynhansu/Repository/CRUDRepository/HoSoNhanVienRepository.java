/*
 * CRUD access to employee records (HoSoNhanVien) by Integer key, plus one update that sets a
 * record's completion time and status.
 */
package com.example.quanlynhansu.Repository.CRUDRepository;

import com.example.quanlynhansu.Entity.Database.HoSoNhanVien;

import jakarta.transaction.Transactional;

import java.time.LocalDateTime;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

/**
 * updateById changes only the row with the given id; when no row has it, nothing is written and no
 * error is raised.
 */
@Repository
public interface HoSoNhanVienRepository extends CrudRepository<HoSoNhanVien,Integer> {

    // phải sài modifying khi update hay delete rồi dùng transactional để thực hiện phần query này
    @Modifying
    @Transactional
    @Query("update HoSoNhanVien h set h.thoiGianHoanThanhCV =:timeComplete,h.trangThai =:trangThai where h.id =:id ")

    void updateById(@Param(value ="timeComplete") LocalDateTime timeComplete,@Param(value ="trangThai") String trangThai,@Param(value ="id") int id);
}
