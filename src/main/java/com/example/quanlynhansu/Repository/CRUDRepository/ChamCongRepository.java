/*
 * Reads and updates daily attendance rows (ChamCong). Lookups return every row of one date; the
 * two updates write check-in or check-out data onto one row picked by both id and date, so a row
 * whose ngayChamCong differs from the date passed stays unchanged. Each update runs in its own
 * transaction.
 */
package com.example.quanlynhansu.Repository.CRUDRepository;

import com.example.quanlynhansu.Entity.Database.ChamCong;

import jakarta.transaction.Transactional;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface ChamCongRepository extends CrudRepository <ChamCong,Integer> {

    /**
     * Same result as chamCongTheoNgay; both match ngayChamCong by equality.
     */
    @Query("select chamcong from ChamCong chamcong where chamcong.ngayChamCong =:DateNow ")
    List<ChamCong> danhSachChamCongTheoNgay (@Param("DateNow") LocalDate dateNow);

    /**
     * Check-out writes four columns at once; hours, status and daily pay arrive as strings the
     * caller has already computed.
     */
    @Modifying
    @Transactional
    @Query("update ChamCong chamcong set chamcong.timeOut = :TimeOut, chamcong.tongGioLam = :TongGioLam, chamcong.trangThai = :TrangThai, chamcong.luongNVTheoNgay = :LuongNV where chamcong.ngayChamCong = :DateNow and chamcong.id =:Id")
    void updateTimeOut(@Param("TimeOut") LocalDateTime timeOut, @Param("TongGioLam") String tongGioLam, @Param("TrangThai") String trangThai,@Param("LuongNV") String LuongNVTheoNgay,  @Param("DateNow") LocalDate dateNow, @Param("Id") int Id);

    @Modifying
    @Transactional
    @Query("update ChamCong chamcong set chamcong.timeIn = :TimeIn where chamcong.ngayChamCong = :DateNow and chamcong.id =:Id")
    void updateTimeIn(@Param("TimeIn") LocalDateTime timeIn, @Param("DateNow") LocalDate dateNow, @Param("Id") int Id);
    @Query("select c from ChamCong c where c.ngayChamCong =:date")
    List<ChamCong> chamCongTheoNgay(@Param("date") LocalDate date);

}
