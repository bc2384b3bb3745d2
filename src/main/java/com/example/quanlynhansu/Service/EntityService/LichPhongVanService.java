package com.example.quanlynhansu.Service.EntityService;

import com.example.quanlynhansu.Entity.Database.CongViec;
import com.example.quanlynhansu.Entity.Database.HoSoNhanVien;
import com.example.quanlynhansu.Entity.Database.HoSoUngVien;
import com.example.quanlynhansu.Entity.Database.LichPhongVan;
import com.example.quanlynhansu.Library.FindByCondition;
import com.example.quanlynhansu.Repository.CRUDRepository.CongViecRepository;
import com.example.quanlynhansu.Repository.CRUDRepository.HoSoNhanVienRepository;
import com.example.quanlynhansu.Repository.CRUDRepository.HoSoUngVienRepository;
import com.example.quanlynhansu.Repository.CRUDRepository.LichPhongVanRepository;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LichPhongVanService {
    @Autowired
    LichPhongVanRepository lichPhongVanRepository;
    @PersistenceContext
    EntityManager entityManager;
    @Autowired
    private HoSoUngVienRepository hoSoUngVienRepository;
    @Autowired
    private HoSoNhanVienRepository hoSoNhanVienRepository;
    @Autowired
    private CongViecRepository congViecRepository;

    /**
     * This returns the instance passed in, not the value save returns.
     */
    public LichPhongVan themLichPhongVan(LichPhongVan lichPhongVan) {
        lichPhongVanRepository.save(lichPhongVan);
        return lichPhongVan;
    }

    public LichPhongVan suaLichPhongVan(LichPhongVan lichPhongVan) {
        return lichPhongVanRepository.save(lichPhongVan);
    }

    public List<LichPhongVan> layDanhSachLichPhongVan() {
        return (List<LichPhongVan>) lichPhongVanRepository.findAll();
    }

    public void xoaLichPhongVan(LichPhongVan lichPhongVan) {
        // Only the id is used. A null id makes deleteById throw IllegalArgumentException.
        lichPhongVanRepository.deleteById(lichPhongVan.getId());
    }

    public void deleteAllLichPhongVan() {
        lichPhongVanRepository.deleteAll();
    }

    public List<LichPhongVan> FilterCondition(LichPhongVan lichPhongVan) throws IllegalAccessException {
        FindByCondition<LichPhongVan> findByCondition = new FindByCondition<>(entityManager);
        return findByCondition.Filter(lichPhongVan);
    }

    /**
     * For each candidate without an interview time, this books a slot, builds an interview job and
     * picks an interviewer. Candidates that already have a time are skipped. The lists are loaded
     * once; each new schedule joins listPV, so the next candidate gets a later slot.
     */
    public List<LichPhongVan> createInterviewSchedule() {
        List<LichPhongVan> listPV = new ArrayList<>((List<LichPhongVan>) this.lichPhongVanRepository.findAll());
        List<HoSoUngVien> listHSUV = (List<HoSoUngVien>) this.hoSoUngVienRepository.findAll();
        List<HoSoNhanVien> listHSNV = (List<HoSoNhanVien>) this.hoSoNhanVienRepository.findAll();
        List<LichPhongVan> newListPV = new ArrayList<>();
        for (HoSoUngVien hoSoUngVien : listHSUV) {
            if (hoSoUngVien.getThoiGianPhongVan() == null) {
                LichPhongVan newLPV = new LichPhongVan();
                CongViec newCV = new CongViec();
                LocalDate dateNow = LocalDate.now();
                int month = dateNow.getMonthValue();
                int year = dateNow.getYear();
                YearMonth yearMonth = YearMonth.of(year, month);
                // Days run from 1 to the length of the current month. For example, a 30-day month
                // gives days 1..30.
                int dayOfMonth = yearMonth.lengthOfMonth();
                // Walk the days of the current month at 7:00 and take the first day after every existing schedule
                for (int i = 1; i <= dayOfMonth; i++) {
                    LocalDateTime timeInterview = LocalDateTime.of(year, month, i, 7, 0, 0);
                    boolean trungLich = false;
                    for (LichPhongVan lichPhongVan : listPV) {

                        // An existing schedule with no time takes the slot currently under
                        // consideration.
                        if (lichPhongVan.getThoiGianPhongVan() == null) {
                            lichPhongVan.setThoiGianPhongVan(timeInterview);
                            this.lichPhongVanRepository.save(lichPhongVan);
                        } else if (timeInterview.isAfter(lichPhongVan.getThoiGianPhongVan())) {
                            timeInterview = LocalDateTime.of(year, month, i, 7, 0, 0);
                        } else {
                            // The slot on or before that schedule is taken: it jumps past that
                            // schedule's day, in that schedule's month. The loop's i++ runs
                            // afterwards, so a schedule on day 5 moves i to 7.
                            trungLich = true;
                            yearMonth = YearMonth.from(lichPhongVan.getThoiGianPhongVan());
                            i = lichPhongVan.getThoiGianPhongVan().getDayOfMonth() + 1;
                            // This restarts at day 1 of the following month, moving to January
                            // of the next year after December, with that month's length.
                            if (i >= yearMonth.lengthOfMonth()) {
                                i = 1;
                                yearMonth = yearMonth.plusMonths(1);
                            }
                            year = yearMonth.getYear();
                            month = yearMonth.getMonthValue();
                            dayOfMonth = yearMonth.lengthOfMonth();
                        }
                    }
                    // A day that no schedule takes is the candidate's slot
                    if (!trungLich) {
                        hoSoUngVien.setThoiGianPhongVan(timeInterview);
                        newLPV.setThoiGianPhongVan(timeInterview);
                        newLPV.setMaUngVien(hoSoUngVien.getMaUngVien());
                        this.lichPhongVanRepository.save(newLPV);
                        listPV.add(newLPV);
                        break;
                    }
                }
                if (hoSoUngVien.getViTriCongViec() != null) {
                    switch (hoSoUngVien.getViTriCongViec()) {
                        case "Java":
                        case "Java Backend":
                        case "Master Java":
                            // Positions are kept as one comma-separated string and split again
                            // when matching interviewers.
                            newCV.setCacViTriThucHienCV("Master Java,Java Backend,Java");
                            break;
                        case "Master frontend":
                        case "Frontend Java":
                            newCV.setCacViTriThucHienCV("Frontend,Frontend Java,Master frontend");
                            break;
                        default:
                            newCV.setCacViTriThucHienCV("Bao ve");
                            break;
                    }
                    newCV.setThoiGianTiepNhanCV(LocalDateTime.now());
                    // The job's deadline is the candidate's interview time.
                    newCV.setThoiHanHoanThanhCV(hoSoUngVien.getThoiGianPhongVan());
                    newCV.setThongTinCongViec("Phong van cho ung vien");
                }
                // Saved first, so the job has its code (maCongViec) for the interviewer
                this.congViecRepository.save(newCV);
                // Assign a free employee from a matching department as the interviewer
                for (HoSoNhanVien hoSoNhanVien : listHSNV) {
                    // A candidate without a position gives the job no positions to match.
                    String[] viTriCV = newCV.getCacViTriThucHienCV() == null ? new String[0] : newCV.getCacViTriThucHienCV().split(",");
                    // An employee counts as free only while they have no job, as in AutoNhanCV.
                    if (hoSoNhanVien.getMaCongViecDangLam() == null) {
                        for (int i = 0; i < viTriCV.length; i++) {
                            if (newCV.getMaNhanVien() == null && viTriCV[i].equals(hoSoNhanVien.getBoPhanCongTac())) {
                                // The first free employee in a listed department is given the job
                                // and is busy from then on.
                                newLPV.setMaNhanVienPhongVan(hoSoNhanVien.getMaNV());
                                newLPV.setBoPhanPhongVan(hoSoNhanVien.getBoPhanCongTac());
                                newLPV.setTenNhanVienPhongVan(hoSoNhanVien.getHoTenNV());
                                hoSoNhanVien.setMaCongViecDangLam(newCV.getMaCongViec());
                                hoSoNhanVien.setTrangThai("Chua hoan thanh");
                                hoSoNhanVien.setThoiGianTiepNhanCV(LocalDateTime.now());
                                hoSoNhanVien.setThoiHanHoanThanh(newCV.getThoiHanHoanThanhCV());
                                newCV.setMaNhanVien(hoSoNhanVien.getMaNV());
                                newCV.setTrangThaiCongViec("Handle");
                                hoSoUngVien.setTenNVPhongVan(hoSoNhanVien.getMaNV());
                            }
                        }
                    }
                    // Every employee is saved, whether or not they were matched.
                    this.hoSoNhanVienRepository.save(hoSoNhanVien);
                }
                this.congViecRepository.save(newCV);
                this.hoSoUngVienRepository.save(hoSoUngVien);
                newListPV.add(newLPV);
                this.lichPhongVanRepository.save(newLPV);

            }
        }
        // The collected schedules are saved again, and the result of saveAll is returned.
        return (List<LichPhongVan>) this.lichPhongVanRepository.saveAll(newListPV);
    }


}
