/*
 * JPA entity for the congviec table: one task with its description, positions, assigned employee
 * code, received, completed and deadline timestamps, and a status. Its task code is derived from
 * the id before the first insert.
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

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The all-arguments constructor takes the fields in declaration order, so reordering them changes
 * that constructor's parameter list.
 */
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "congviec")
@Setter
@Getter
public class CongViec {
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "id")
    private int id;
    @Column(name = "maCongViec")
    private String maCongViec;
    @Column(name = "thongTinCongViec")
    private String thongTinCongViec;
    @Column(name = "cacViTriThucHienCV")
    private String cacViTriThucHienCV;
    @Column(name = "maNhanVien")
    private String maNhanVien;
    @Column(name = "thoiGianTiepNhanCV")
    private LocalDateTime thoiGianTiepNhanCV;
    @Column(name = "thoiGianHoanThanhCV")
    private LocalDateTime thoiGianHoanThanhCV;
    @Column(name = "thoiHanHoanThanhCV")
    private LocalDateTime thoiHanHoanThanhCV;
    @Column(name = "trangThaiCongViec")
    private String trangThaiCongViec;

    /**
     * %04d pads but never truncates: id 42 gives CV0042, and id 12345 gives CV12345.
     */
    @PrePersist
    protected void prePersist() {
        this.maCongViec = "CV" +String.format("%04d", id);
    }
}
