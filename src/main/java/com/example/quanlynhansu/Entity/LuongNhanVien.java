/*
 * JPA entity for the luongnhanvien table: a monthly payroll row for one employee, with name and
 * code, month, day and hour totals, completed-task count, and base, KPI, over-KPI and overall pay,
 * all held as strings. The payroll code is set from the id on first insert.
 */
package com.example.quanlynhansu.Entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.PrePersist;
import jakarta.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The all-arguments constructor follows field declaration order, with id first, so reordering
 * fields changes its signature.
 */
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Entity
@Table(name = "luongnhanvien")
public class LuongNhanVien {
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "id")
    private int id;
    @Column(name = "maLuongNV")
    private String maLuongNV;
    @Column(name = "tenNV")
    private String tenNV;
    @Column(name = "maNV")
    private String maNV;
    @Column(name = "luongThang")
    private String luongThang;
    @Column(name = "tongNgayTrongThang")
    private String tongNgayTrongThang;
    @Column(name = "tongNgayLam")
    private String tongNgayLam;
    @Column(name = "tongGioLam")
    private String tongGioLam;
    @Column(name = "tongCVDaHoanThanh")
    private String tongCVDaHoanThanh;
    @Column(name = "tongLuongCung")
    private String tongLuongCung;
    @Column(name = "tongLuongKPI")
    private String tongLuongKPI;
    @Column(name = "tongLuongVuotKPI")
    private String tongLuongVuotKPI;
    @Column(name = "tongLuong")
    private String tongLuong;

    /**
     * Uses the NV prefix, so id 3 gives NV0003.
     */
    @PrePersist
    protected void prePersist() {
        this.maLuongNV = "NV" + String.format("%04d", id);
    }
}
