/*
 * Manages jobs through the CongViec repository and assigns unclaimed jobs to employee profiles.
 * AutoNhanCV loads every job and every profile and pairs them in memory, matching each job's
 * comma-separated position list against each profile's boPhanCongTac. It marks both the job and
 * the profile, then saves the changed ones. Setting maCongViecDangLam on an assigned profile keeps
 * later jobs in the same run from taking that employee, provided the job's maCongViec is non-null.
 */
package com.example.quanlynhansu.Service.EntityService;

import com.example.quanlynhansu.Entity.Database.CongViec;
import com.example.quanlynhansu.Entity.Database.HoSoNhanVien;
import com.example.quanlynhansu.Library.FindByCondition;
import com.example.quanlynhansu.Repository.CRUDRepository.CongViecRepository;
import com.example.quanlynhansu.Repository.CRUDRepository.HoSoNhanVienRepository;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CongViecService {
    @Autowired
    CongViecRepository congViecRepository;
    @Autowired
    HoSoNhanVienRepository hoSoNhanVienRepository;
    @PersistenceContext
    EntityManager em;

    public CongViec themCongViec(CongViec congViec) {
        congViecRepository.save(congViec);
        return congViec;
    }
    public CongViec suaCongViec(CongViec congViec) {
        congViecRepository.save(congViec);
        return congViec;
    }
    public void xoaCongViec(CongViec congViec) {
        congViecRepository.deleteById(congViec.getId());
    }
    public void deleteAllCongViec(){
        congViecRepository.deleteAll();
    }
    public List<CongViec> congViecList() {
        return (List<CongViec>) congViecRepository.findAll();
    }
    /**
     * A new FindByCondition is built on the injected EntityManager for every call.
     */
    public List<CongViec> FilterCondition(CongViec congViec) throws IllegalAccessException {
        FindByCondition<CongViec> findByCondition = new FindByCondition<>(em);
        return findByCondition.Filter(congViec);
    }
    /**
     * Gives each job with no employee yet to the first free employee whose boPhanCongTac equals one
     * of the job's comma-separated positions. getCacViTriThucHienCV must be non-null here.
     */
    public List<CongViec> AutoNhanCV(){
        List<HoSoNhanVien> listHSNV = (List<HoSoNhanVien>) hoSoNhanVienRepository.findAll();
        List<CongViec> listCV = (List<CongViec>) congViecRepository.findAll();
        List<CongViec> updateCV = new ArrayList<>();
        List<HoSoNhanVien> updateHSNV = new ArrayList<>();
        // With no jobs or no profiles, nothing is assigned and the method returns null.
        if(!listCV.isEmpty() && !listHSNV.isEmpty()){
            // Duyệt qua từng công việc
            for(CongViec congViec : listCV){
                if(congViec.getMaNhanVien() == null){
                    // The split is on bare commas with no trimming, so "Java, Frontend" yields "
                    // Frontend", which never equals "Frontend".
                    String[] vitriCV = congViec.getCacViTriThucHienCV().split(",");
                    // Duyệt từng nhân viên
                    for(HoSoNhanVien hsnv : listHSNV){
                        // Nếu nhân viên đang không làm việc gì mới thực hiện phép xử lý nhân viên
                        if(hsnv.getMaCongViecDangLam() == null){
                            for(int i = 0; i < vitriCV.length; i++ ){
                                // Nếu công việc có nhu cầu yêu cầu thì mới được nhận
                                if(congViec.getMaNhanVien() == null && vitriCV[i].equals(hsnv.getBoPhanCongTac())){
                                    congViec.setMaNhanVien(hsnv.getMaNV());
                                    congViec.setThoiGianTiepNhanCV(LocalDateTime.now());
                                    congViec.setTrangThaiCongViec("Handled");
                                    updateCV.add(congViec);
                                    // Marks the employee as busy so that later jobs in this run
                                    // skip them.
                                    hsnv.setMaCongViecDangLam(congViec.getMaCongViec());
                                    hsnv.setThoiGianTiepNhanCV(congViec.getThoiGianTiepNhanCV());
                                    hsnv.setThoiHanHoanThanh(congViec.getThoiHanHoanThanhCV());
                                    hsnv.setTrangThai("Not complete");
                                    updateHSNV.add(hsnv);
                                }
                            }
                        }
                    }
                 }
            }
        }
        // Both lists gain one entry per assignment, so they are either empty or non-empty
        // together.
        if(!updateCV.isEmpty() && !updateHSNV.isEmpty()){
            for(CongViec congViec : updateCV){
                // Each job is saved once per updated profile, and each profile once per updated
                // job; 2 assignments give 4 save calls on each repository.
                for(HoSoNhanVien hoSoNhanVien : updateHSNV){
                    congViecRepository.save(congViec);
                    hoSoNhanVienRepository.save(hoSoNhanVien);
                }
            }
            return updateCV;
        }
        else{
            // Returns null, not an empty list, when nothing was assigned.
            return null;
        }
    }
}
