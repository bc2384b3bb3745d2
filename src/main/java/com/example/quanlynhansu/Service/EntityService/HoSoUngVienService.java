/*
 * Thin wrapper over the candidate repository for saving, listing, deleting, status updates and
 * lookup of passed candidates, plus attribute-based filtering through FindByCondition.
 */
package com.example.quanlynhansu.Service.EntityService;

import com.example.quanlynhansu.Entity.Database.HoSoUngVien;
import com.example.quanlynhansu.Library.FindByCondition;
import com.example.quanlynhansu.Repository.CRUDRepository.HoSoUngVienRepository;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HoSoUngVienService {
    @Autowired
    HoSoUngVienRepository hoSoUngVienRepository;
    @PersistenceContext
    private EntityManager entityManager;
    public HoSoUngVien themHoSoUngVien(HoSoUngVien hoSoUngVien){
        hoSoUngVienRepository.save(hoSoUngVien);
        return hoSoUngVien;
    }
    public List<HoSoUngVien> layDanhSachHoSoUngVien(){
        return (List<HoSoUngVien>) hoSoUngVienRepository.findAll();
    }
    public void xoaHoSoUngVien(HoSoUngVien h){
        hoSoUngVienRepository.deleteById(h.getId());
    }
    public void suaHoSoUngVien(HoSoUngVien hoSoUngVien){
        hoSoUngVienRepository.save(hoSoUngVien);
    }
    /**
     * A new FindByCondition is made per call over the injected EntityManager, and exceptions from
     * Filter propagate.
     */
    public List<HoSoUngVien> FilterCondition(HoSoUngVien hoSoUngVien) throws IllegalArgumentException, IllegalAccessException, IllegalStateException {
        FindByCondition<HoSoUngVien> findByCondition = new FindByCondition<>(entityManager);
        return findByCondition.Filter(hoSoUngVien);

    }
    public void updateHoSoUngVien(HoSoUngVien h){
        // Changes only trangThaiXacNhan by id; note that the repository call takes the id first,
        // then the status.
        hoSoUngVienRepository.updateById(h.getId(),h.getTrangThaiXacNhan());
    }
    public List<HoSoUngVien> PassInterview(){
        // Returns the candidates with status "pass", the same set that HoSoNhanVienService
        // converts into employees and deletes.
        return hoSoUngVienRepository.findAllByTrangThaiXacNhan("pass");

    }
    public void deleteAllHoSoUngVien(){
        hoSoUngVienRepository.deleteAll();
    }
}
