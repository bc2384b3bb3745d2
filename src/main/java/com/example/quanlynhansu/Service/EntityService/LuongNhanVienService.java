package com.example.quanlynhansu.Service.EntityService;

import com.example.quanlynhansu.Entity.Database.ChamCong;
import com.example.quanlynhansu.Entity.Database.HoSoNhanVien;
import com.example.quanlynhansu.Entity.LuongNhanVien;
import com.example.quanlynhansu.Library.FindByCondition;
import com.example.quanlynhansu.Repository.CRUDRepository.ChamCongRepository;
import com.example.quanlynhansu.Repository.CRUDRepository.HoSoNhanVienRepository;
import com.example.quanlynhansu.Repository.CRUDRepository.LuongNhanVienRepository;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LuongNhanVienService {
    @Autowired
    LuongNhanVienRepository luongNhanVienRepository;
    @Autowired
    HoSoNhanVienRepository hoSoNhanVienRepository;
    @Autowired
    ChamCongRepository chamCongRepository;
    @PersistenceContext
    EntityManager entityManager;

    public LuongNhanVien themLuongNhanVien(LuongNhanVien luongNhanVien) {
        return luongNhanVienRepository.save(luongNhanVien);
    }

    public LuongNhanVien suaLuongNhanVien(LuongNhanVien luongNhanVien) {
        return luongNhanVienRepository.save(luongNhanVien);
    }

    public void xoaLuongNhanVien(LuongNhanVien luongNhanVien) {
        luongNhanVienRepository.deleteById(luongNhanVien.getId());
    }

    public List<LuongNhanVien> layDanhSachLuongNhanVien() {
        return (List<LuongNhanVien>) luongNhanVienRepository.findAll();
    }

    public List<LuongNhanVien> FilterCondition(LuongNhanVien luongNhanVien) throws IllegalAccessException {
        FindByCondition<LuongNhanVien> findByCondition = new FindByCondition<>(entityManager);
        return findByCondition.Filter(luongNhanVien);
    }

    /**
     * If the month has fewer salary rows than there are employees, a new row is built for every
     * employee who has none that month. For example, 3 rows and 5 employees give 2 new rows. The
     * month's rows, new and existing, are then read again and returned.
     */
    public List<LuongNhanVien> createOrReadSachLuongNV(String thang) {
        List<LuongNhanVien> listCC = new ArrayList<>();
        List<LuongNhanVien> listFindAll = luongNhanVienRepository.findByLuongThang(thang);
        List<HoSoNhanVien> listHSNV = (List<HoSoNhanVien>) hoSoNhanVienRepository.findAll();
        if (listFindAll.size() < listHSNV.size()) {
            for (HoSoNhanVien h : listHSNV) {
                if (listFindAll.stream().anyMatch(l -> h.getMaNV().equalsIgnoreCase(l.getMaNV()))) {
                    continue;
                }
                LuongNhanVien luongNhanVien = new LuongNhanVien();
                luongNhanVien.setTenNV(h.getHoTenNV());
                luongNhanVien.setMaNV(h.getMaNV());
                luongNhanVien.setLuongThang(thang);
                listCC.add(luongNhanVien);
            }
            luongNhanVienRepository.saveAll(listCC);
        }
        return luongNhanVienRepository.findByLuongThang(thang);
    }

    /**
     * Only the salary rows of month thang (luongThang equal to thang as text, such as "2") are
     * settled, from that month's attendance. The day count comes from today.
     */
    public List<LuongNhanVien> ketToanLuongNV(int thang) {
        List<HoSoNhanVien> listHSNV = (List<HoSoNhanVien>) hoSoNhanVienRepository.findAll();
        List<ChamCong> listCC = (List<ChamCong>) chamCongRepository.findAll();
        List<LuongNhanVien> listLNV = luongNhanVienRepository.findByLuongThang(String.valueOf(thang));
        List<LuongNhanVien> listTongLNV = new ArrayList<>();
        for (LuongNhanVien luongNhanVien : listLNV) {
            final long LUONGKPI = 400000;
            float tongLuongThang = 0;
            int dayOfMonth = LocalDate.now().lengthOfMonth();
            luongNhanVien.setTongNgayTrongThang(String.valueOf(dayOfMonth));
            int ngayLam = 0;
            float gioLam = 0;
            for (ChamCong c : listCC) {
                int month = c.getNgayChamCong().getMonthValue();
                // Only the month number is compared. Records from any year with the same month
                // match.
                if (luongNhanVien.getMaNV().equalsIgnoreCase(c.getMaNhanVien()) && month == thang) {
                    // Each of this employee's rows counts once. Rows without hours (no check-out
                    // yet) are skipped. A non-numeric value makes parseFloat throw
                    // NumberFormatException.
                    if (c.getTongGioLam() != null && !c.getTongGioLam().isEmpty()) {
                        ngayLam++;
                        gioLam += Float.parseFloat(c.getTongGioLam());
                    }
                    luongNhanVien.setTongNgayLam(String.valueOf(ngayLam));
                    luongNhanVien.setTongGioLam(Float.toString(gioLam));
                    // The pay rate is 50000 per hour. For example, 8.5 hours gives 425000.
                    luongNhanVien.setTongLuongCung(Float.toString(50000 * gioLam));
                }
            }
            tongLuongThang += (50000 * gioLam);
            for (HoSoNhanVien h : listHSNV) {
                int congViecHoanThanh = 0;
                float luongVuotKPI = 0, luongKPI = 0;
                if (luongNhanVien.getMaNV().equalsIgnoreCase(h.getMaNV())) {

                        // Each employee record holds at most one completed job, so the count is 0
                        // or 1.
                        if (h.getThoiGianHoanThanhCV() != null) {
                            congViecHoanThanh++;
                            // dayComplete is the number of whole days between completion and the
                            // deadline. A finish after the deadline gives a negative value, and a
                            // job without a deadline gives 0.
                            Duration timeComplete = h.getThoiHanHoanThanh() == null ? Duration.ZERO : Duration.between(h.getThoiGianHoanThanhCV(), h.getThoiHanHoanThanh());
                            long dayComplete = timeComplete.toDays();
                            Duration timeDeadline = h.getThoiHanHoanThanh() == null ? Duration.ZERO : Duration.between(h.getThoiGianTiepNhanCV(), h.getThoiHanHoanThanh());
                            long dayDeadline = timeDeadline.toDays();
                            // Bonus scales with the share of the deadline left when the work was done
                            if (dayComplete > 0) {
                                // For example, a 10-day deadline met with 6 days to spare gives
                                // 400000 + 400000*6/10 = 640000.
                                luongVuotKPI += LUONGKPI + (float) (LUONGKPI * dayComplete) / dayDeadline;
                            } else {
                                // Finishing with no spare days, or late, pays the flat 400000.
                                luongKPI += LUONGKPI;
                            }
                    }
                    luongNhanVien.setTongCVDaHoanThanh(String.valueOf(congViecHoanThanh));
                    luongNhanVien.setTongLuongKPI(Float.toString(luongKPI));
                    luongNhanVien.setTongLuongVuotKPI(Float.toString(luongVuotKPI));
                    tongLuongThang += (luongVuotKPI + luongKPI);
                }
            }
            luongNhanVien.setTongLuong(Float.toString(tongLuongThang));
            listTongLNV.add(luongNhanVien);

        }
        return (List<LuongNhanVien>) luongNhanVienRepository.saveAll(listTongLNV);
    }

}
