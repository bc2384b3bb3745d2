/*
 * Plain data holder for a candidate profile. Lombok generates getters, setters, a no-args
 * constructor and an all-args constructor whose parameters follow the field order below, from file
 * to maCongViecDangLam.
 */
package com.example.quanlynhansu.Service.DTO;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class HoSoUngVienDTO {
    private String file;
    private int id;
    private String maUngVien;
    private String tenUngVien;
    private String gioiTinh;
    private LocalDateTime ngaySinh;
    private String diaChiLienLac;
    private String email;
    private String sdt;
    private String viTriCongViec;
    private LocalDateTime thoiGianPhongVan;
    private String trangThaiXacNhan;
    private int maCongViecDangLam;
}
