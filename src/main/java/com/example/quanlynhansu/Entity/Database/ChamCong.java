/*
 * JPA entity for the chamcong table: one attendance row with a date, an employee code, in and out
 * timestamps, and text columns for hours, status and daily pay. A pre-persist callback derives the
 * record code from the id.
 */
package com.example.quanlynhansu.Entity.Database;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.PrePersist;
import jakarta.persistence.Table;

import java.time.LocalDate;
import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "chamcong")
public class ChamCong {
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "id")
    private int id;
    @Column(name = "maChamCong")
    private String maChamCong;
    @Column(name = "ngayChamCong")
    private LocalDate ngayChamCong;
    @Column(name = "maNhanVien")
    private String maNhanVien;
    @Column(name = "timeIn")
    private LocalDateTime timeIn;
    @Column(name = "timeOut")
    private LocalDateTime timeOut;
    /**
     * Hours are stored as text, so any sum over rows must parse each value first.
     */
    @Column(name = "tongGioLam")
    private String tongGioLam;
    @Column(name = "trangThai")
    private String trangThai;
    @Column(name = "luongNVTheoNgay")
    private String luongNVTheoNgay;
    /**
     * Runs once, before the first insert, and replaces any code set by hand; id 7 gives CC0007.
     */
    @PrePersist
    protected void onCreate() {
        // Tạo mã chấm công dựa trên id
        this.maChamCong = "CC" + String.format("%04d", this.id);
    }
}
