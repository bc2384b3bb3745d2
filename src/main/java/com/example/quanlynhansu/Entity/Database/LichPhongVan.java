/*
 * Maps one interview-schedule row of table lichphongvan, linking job, candidate, interview time
 * and the interviewing department and employee. Before the first insert, prePersist overwrites
 * maPhongVan, so any code a caller set is lost.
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
@Table(name = "lichphongvan")
@Getter
@Setter
public class LichPhongVan {
 @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "id")
    private int id;
    @Column(name = "maPhongVan")
    private String maPhongVan;
    @Column(name = "maCongViec")
    private String maCongViec;

    @Column(name = "maUngVien")
    private String maUngVien;
    @Column(name = "thoiGianPhongVan")
    private LocalDateTime thoiGianPhongVan;
    @Column(name = "boPhanPhongVan")
    private String boPhanPhongVan;
    @Column(name = "maNhanVienPhongVan")
    private String maNhanVienPhongVan;
    @Column(name = "tenNhanVienPhongVan")
    private String tenNhanVienPhongVan;
    /**
     * The code is built from the id held when the callback runs, padded to at least four digits:
     * id 7 gives PV0007, id 12345 gives PV12345.
     */
    @PrePersist
    protected void prePersist() {
        // Tạo mã định dạng PV + id (4 chữ số)
        this.maPhongVan = "PV" + String.format("%04d", id);
    }
}
