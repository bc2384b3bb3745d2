/*
 * JPA entity for the hosonhanvien table: an employee profile with personal and contact details,
 * position, department, the code of the current task with its timing, and a status. A pre-persist
 * callback sets the employee code from the id.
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
@Table(name="hosonhanvien")
@Setter
@Getter
public class HoSoNhanVien {
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "id")
    private int id;
    @Column(name = "maNV")
    private String maNV;
    @Column(name = "hoTenNV")
    private String hoTenNV;
    @Column(name = "gioiTinhNV")
    private String gioiTinhNV;
    /**
     * Birth date is kept as free text rather than a date type, so no format is enforced here.
     */
    @Column(name = "ngaySinhNV")
    private String ngaySinhNV;
    @Column(name = "diaChiLienLacNV")
    private String diaChiLienLacNV;
    @Column(name = "emailNV")
    private String emailNV;
    @Column(name = "sdtNV")
    private String sdtNV;
    @Column(name = "viTriNV")
    private String viTriNV;
    @Column(name = "boPhanCongTac")
    private String boPhanCongTac;
    /**
     * Holds a task code as plain text; no JPA relation links it to a CongViec row.
     */
    @Column(name = "maCongViecDangLam")
    private String maCongViecDangLam;
    @Column(name = "thoiGianTiepNhanCV")
    private LocalDateTime thoiGianTiepNhanCV;
    @Column(name = "thoiGianHoanThanhCV")
    private LocalDateTime thoiGianHoanThanhCV;
    @Column(name = "thoiHanHoanThanh")
    private LocalDateTime thoiHanHoanThanh;

    @Column(name = "trangThai")
    private String trangThai;

    /**
     * Runs only on persist, not on update; id 5 gives NV0005.
     */
    @PrePersist
    protected void prePersist() {
        this.maNV = "NV" + String.format("%04d", id);
    }

}
