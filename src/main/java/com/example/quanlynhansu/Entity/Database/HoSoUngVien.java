/*
 * JPA entity for the hosoungvien table: a candidate profile with personal and contact details, the
 * position applied for, the interview time, the interviewer's name and a confirmation status. The
 * candidate code is derived from the id on first insert.
 */
package com.example.quanlynhansu.Entity.Database;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.PrePersist;
import jakarta.persistence.Table;

import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "hosoungvien")
@Setter
@Getter
public class HoSoUngVien {
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "id")
    private int id;
    @Column(name = "maUngVien")
    private String maUngVien;
    @Column(name = "tenUngVien")
    private String tenUngVien;
    @Column(name = "gioiTinh")
    private String gioiTinh;
    @Column(name = "ngaySinh")
    private String ngaySinh;
    @Column(name = "diaChiLienLac")
    private String diaChiLienLac;
    @Column(name = "email")
    private String email;
    @Column(name = "sdt")
    private String sdt;
    @Column(name = "viTriCongViec")
    private String viTriCongViec;
    @Column(name = "thoiGianPhongVan")
    private LocalDateTime thoiGianPhongVan;
    @Column(name = "tenNVPhongVan")
    private String tenNVPhongVan;
    @Column(name = "trangThaiXacNhan")
    private String trangThaiXacNhan;



    /**
     * This callback is public, unlike the callbacks in the other entities, so callers can also
     * invoke it directly. It overwrites maUngVien on every call; id 21 gives UV0021.
     */
    @PrePersist
    public void prePersist() {
        this.maUngVien = "UV" + String.format("%04d", this.id);
    }
}
