/*
 * Manages employee profiles and turns candidates whose trangThaiXacNhan is "pass" into new
 * employee profiles. getAllHoSoNhanVienByUngVienPass copies each passed candidate's personal
 * fields, maps the applied position to a department, deletes the candidate and, after the loop,
 * saves the new profiles. Other methods wrap repository saves and deletes, a status-only update,
 * FindByCondition filtering over the injected EntityManager, and an Excel export through
 * ExcelExporter built on the profile repository.
 */
package com.example.quanlynhansu.Service.EntityService;

import com.example.quanlynhansu.Entity.Database.HoSoNhanVien;
import com.example.quanlynhansu.Entity.Database.HoSoUngVien;
import com.example.quanlynhansu.Library.FindByCondition;
import com.example.quanlynhansu.Repository.CRUDRepository.HoSoNhanVienRepository;
import com.example.quanlynhansu.Repository.CRUDRepository.HoSoUngVienRepository;
import com.example.quanlynhansu.Service.AnotherService.ExcelExporter;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HoSoNhanVienService {
    @Autowired
    HoSoNhanVienRepository hoSoNhanVienRepository;
    @PersistenceContext
    EntityManager entityManager;
    @Autowired
    HoSoUngVienRepository hoSoUngVienRepository;
    public HoSoNhanVien themHoSoNhanVien(HoSoNhanVien hoSoNhanVien){
        return hoSoNhanVienRepository.save(hoSoNhanVien);
    }
    public HoSoNhanVien suaHoSoNhanVien(HoSoNhanVien hoSoNhanVien){
        return hoSoNhanVienRepository.save(hoSoNhanVien);
    }
    public void updateByID(HoSoNhanVien h){
        // Updates only the status and a timestamp of now, looked up by id; other fields of h are
        // ignored.
        hoSoNhanVienRepository.updateById(LocalDateTime.now(),h.getTrangThai(), h.getId());
    }
    public void xoaHoSoNhanVien(HoSoNhanVien hoSoNhanVien){
        hoSoNhanVienRepository.deleteById(hoSoNhanVien.getId());
    }
    public void deleteAllHSNV(){
        hoSoNhanVienRepository.deleteAll();
    }
    public List<HoSoNhanVien> layDanhSachHoSoNhanVien(){
        return (List<HoSoNhanVien>) hoSoNhanVienRepository.findAll();
    }
    public List<HoSoNhanVien> FilterCondition(HoSoNhanVien hoSoNhanVien) throws IllegalAccessException{
        FindByCondition<HoSoNhanVien> findByCondition = new FindByCondition<>(entityManager);
        return findByCondition.Filter(hoSoNhanVien);
    }
    public List<HoSoNhanVien> getAllHoSoNhanVienByUngVienPass(){
        List<HoSoNhanVien> list = new ArrayList<>();
        // The "pass" query runs twice, once for this emptiness check and again for the loop.
        if(!hoSoUngVienRepository.findAllByTrangThaiXacNhan("pass").isEmpty()){
            for(HoSoUngVien uv: hoSoUngVienRepository.findAllByTrangThaiXacNhan("pass")){
                HoSoNhanVien hoSoNhanVien = new HoSoNhanVien();
                // Each field is copied only when it is non-null; otherwise the new profile keeps
                // its default.
                if(uv.getTenUngVien() != null){
                    hoSoNhanVien.setHoTenNV(uv.getTenUngVien());
                }
                if(uv.getGioiTinh() != null ){
                    hoSoNhanVien.setGioiTinhNV(uv.getGioiTinh());
                }
                if(uv.getNgaySinh() != null){
                    hoSoNhanVien.setNgaySinhNV(uv.getNgaySinh());
                }
                if(uv.getDiaChiLienLac() != null){
                    hoSoNhanVien.setDiaChiLienLacNV(uv.getDiaChiLienLac());
                }
                if(uv.getEmail() != null){
                    hoSoNhanVien.setEmailNV(uv.getEmail());
                }
                if(uv.getSdt() != null){
                    hoSoNhanVien.setSdtNV(uv.getSdt());
                }
                // The guard is needed because a switch on a null String throws
                // NullPointerException; a null position leaves boPhanCongTac unset.
                if(uv.getViTriCongViec() !=null){
                    // Labels match exactly and are case-sensitive: "Java Backend" gives "Java",
                    // "Master frontend" gives "Frontend", and any other text, including "java
                    // backend", falls through to "Bao ve".
                    switch (uv.getViTriCongViec()){
                        case "Master Java" :
                        case "Java Backend" :
                            hoSoNhanVien.setBoPhanCongTac("Java");
                            break;
                        case "Frontend Java":
                        case "Master frontend" :
                            hoSoNhanVien.setBoPhanCongTac("Frontend");
                            break;
                        default:
                            hoSoNhanVien.setBoPhanCongTac("Bao ve");
                            break;
                    }
                }
                list.add(hoSoNhanVien);
                // Khi chuyển xong là tự xóa đi trong hồ sơ ứng viên
                hoSoUngVienRepository.deleteById(uv.getId());
            }
            
            // Profiles are saved one by one only after the loop has already deleted every source
            // candidate; the returned list holds the objects built here, not the entities that
            // save returns.
            if(!list.isEmpty()){
                for(HoSoNhanVien nv: list){
                    hoSoNhanVienRepository.save(nv);
                }
            }
        }
        return list;
    }
    public void xuatExcel(String path) throws Exception {
        // Builds the exporter for the HoSoNhanVien type on the profile repository and writes to
        // path; any exception propagates to the caller.
        ExcelExporter<HoSoNhanVien, HoSoNhanVienRepository> exporter = new ExcelExporter<>(HoSoNhanVien.class,hoSoNhanVienRepository);
        exporter.exportExcelFile(path);
    }
}
