/*
 * Records daily attendance and pay for employees through the ChamCong repository, with plain save,
 * list, delete and filter calls around two workflows. danhSachChamCongTheoNgay first adds today's
 * rows for employee profiles that lack one. NhanVienChamCong is then called per employee: on a row
 * with no times it stamps time-in, and on a row with a time-in but no time-out it stamps time-out
 * and computes hours, status and day pay. Filtering builds a FindByCondition over the injected
 * EntityManager on each call.
 */
package com.example.quanlynhansu.Service.EntityService;

import com.example.quanlynhansu.Entity.Database.ChamCong;
import com.example.quanlynhansu.Entity.Database.HoSoNhanVien;
import com.example.quanlynhansu.Library.FindByCondition;
import com.example.quanlynhansu.Repository.CRUDRepository.ChamCongRepository;
import com.example.quanlynhansu.Repository.CRUDRepository.HoSoNhanVienRepository;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ChamCongService {
    @Autowired
    ChamCongRepository chamCongRepository;
    @Autowired
    HoSoNhanVienRepository hoSoNhanVienRepository;
    @PersistenceContext
    EntityManager em;

    public ChamCong themChamCong(ChamCong chamCong){
        return chamCongRepository.save(chamCong);
    }

    public List<ChamCong> layDanhSachChamCong(){
        return (List<ChamCong>) chamCongRepository.findAll();
    }

    public void xoaChamCong(ChamCong chamCong){
        chamCongRepository.deleteById(chamCong.getId());
    }

    /**
     * Returns the object that was passed in, not the entity that save returns.
     */
    public ChamCong suaChamCong(ChamCong chamCong){
        chamCongRepository.save(chamCong);
        return chamCong;
    }
    /**
     * Creates a new FindByCondition over the injected EntityManager on each call, and any
     * IllegalAccessException from Filter propagates to the caller.
     */
    public List<ChamCong> FilterCondition(ChamCong chamCong) throws IllegalAccessException {
        FindByCondition<ChamCong> findByCondition = new FindByCondition<>(em);
        return findByCondition.Filter(chamCong);
    }
    /**
     * Creates today's rows only when today has fewer rows than there are employee profiles, and
     * then only for employees without a row today. With no profiles, 0 < 0 is false and nothing
     * is created.
     */
    public List<ChamCong> danhSachChamCongTheoNgay(){
        List<ChamCong> listCC = new ArrayList<>();
        List<HoSoNhanVien> listHSNV = (List<HoSoNhanVien>) hoSoNhanVienRepository.findAll();
        List<ChamCong> listCCTheoNgay = chamCongRepository.danhSachChamCongTheoNgay(LocalDate.now());
        if(listCCTheoNgay.size() < listHSNV.size()){
            for(HoSoNhanVien hoSoNhanVien : listHSNV){
                // Matches employee codes without regard to case; the profile's maNV must be
                // non-null, while a row with a null maNhanVien simply does not match.
                if(listCCTheoNgay.stream().anyMatch(c -> hoSoNhanVien.getMaNV().equalsIgnoreCase(c.getMaNhanVien()))){
                    continue;
                }
                ChamCong chamCong = new ChamCong();
                chamCong.setMaNhanVien(hoSoNhanVien.getMaNV());
                chamCong.setNgayChamCong(LocalDate.now());
                listCC.add(chamCong);
            }
            // Saves all the new rows in one batch; nothing here sets timeIn or timeOut, only the
            // employee code and today's date.
            chamCongRepository.saveAll(listCC);
        }
        // Queries again so the result includes the rows just saved.
        return chamCongRepository.danhSachChamCongTheoNgay(LocalDate.now());
    }
    public void NhanVienChamCong(HoSoNhanVien hoSoNhanVien){
        // Scans every attendance row of every day, not only today's, so all of this employee's
        // rows without a time-out are acted on.
        for(ChamCong chamCong : chamCongRepository.findAll() ) {
            // A row with neither time set gets its time-in now; each row's maNhanVien must be
            // non-null because equalsIgnoreCase is called on it.
            if(chamCong.getMaNhanVien().equalsIgnoreCase(hoSoNhanVien.getMaNV()) && chamCong.getTimeOut() == null && chamCong.getTimeIn() == null){
                chamCongRepository.updateTimeIn(LocalDateTime.now(), LocalDate.now(),chamCong.getId());
            }
            else if(chamCong.getMaNhanVien().equalsIgnoreCase(hoSoNhanVien.getMaNV()) && chamCong.getTimeOut() == null && chamCong.getTimeIn()!= null){
                LocalDateTime TimeOut = LocalDateTime.now();
                Duration duration = Duration.between(chamCong.getTimeIn(), TimeOut);
                // Hours are taken modulo 24 and minutes modulo 60. For example, 8:00 to 15:45 is 7
                // h 45 min, so tongGioLam = 7 + 45/60 = 7.75, and a span of 25 h 10 min would
                // count as 1 h 10 min.
                long hours = duration.toHours() % 24;
                long minute = duration.toMinutes()%60;
                float tongGioLam = hours + ((float) minute /60);
                // Shortfall from an 8-hour day; it is negative when more than 8 hours were worked.
                float giolam = 8 - tongGioLam;
                String status;
                float luongNV;
                // Being less than half an hour short earns the flat 400000; for example, 7.75 h
                // gives a shortfall of 0.25 and the full day's pay.
                if(giolam < 0.5){
                    status = "Đúng giờ";
                    luongNV = 400000; // Lương đặt cho nhân viên => một ngày
                    chamCong.setLuongNVTheoNgay(Float.toString(luongNV));
                }
                else {
                    status = "Chưa đủ giờ";
                    // Otherwise pay is 50000 per hour worked, so 5.5 h gives 275000.
                    luongNV = tongGioLam*50000; // Lương đặt cho nhân viên => một ngày
                    chamCong.setLuongNVTheoNgay(Float.toString(luongNV));
                }
                // Writes time-out, hours, status and pay as strings, together with today's date
                // and the row id, in one repository update.
                chamCongRepository.updateTimeOut(TimeOut, Float.toString(tongGioLam), status ,Float.toString(luongNV),LocalDate.now(),chamCong.getId());
            }
        }
    }
    public void DeleteAll(){
        chamCongRepository.deleteAll();
    }
}
