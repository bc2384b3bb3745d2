/*
 * REST endpoints for employee profiles: create, list, update, delete, filter, and export to Excel.
 * Every call passes to HoSoNhanVienService. Only deleteAll checks a role, so the rest are open to
 * any authenticated caller. The export method is also called directly at startup by
 * QuanLyNhanSuApplication.
 */
package com.example.quanlynhansu.Controller.EntityController;

import com.example.quanlynhansu.Entity.Database.HoSoNhanVien;
import com.example.quanlynhansu.Service.EntityService.HoSoNhanVienService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/apiHoSoNhanVien")
public class HoSoNhanVienController {
    @Autowired
    HoSoNhanVienService hoSoNhanVienService;

    @GetMapping("/xuatExcel")
    public String xuatExcel() {
        try {
            // Writes to a fixed path on the server's file system, not to the HTTP response, so the
            // caller gets only a status message.
            hoSoNhanVienService.xuatExcel("D:\\test.xlsx");
            return "File Excel đã được xuất thành công!";
        } catch (Exception e) {
            // Any failure is caught and turned into an error message, so the HTTP status stays 200
            // whether the export worked or not.
            e.printStackTrace();
            return "Lỗi khi xuất file Excel!";
        }
    }

    @PostMapping("/them")
    public HoSoNhanVien themHoSoNhanVien(@RequestBody HoSoNhanVien hoSoNhanVien) {
        return hoSoNhanVienService.themHoSoNhanVien(hoSoNhanVien);
    }

    @GetMapping("/layDanhSach")
    public List<HoSoNhanVien> layDanhSachHoSoNhanVien() {
        return hoSoNhanVienService.layDanhSachHoSoNhanVien();
    }

    @PutMapping("/sua")
    public HoSoNhanVien suaHoSoNhanVien(@RequestBody HoSoNhanVien hoSoNhanVien) {
        // Returns the updated profile. updateByID below makes its update through a different
        // service method and returns nothing.
        return hoSoNhanVienService.suaHoSoNhanVien(hoSoNhanVien);
    }

    @PutMapping("updateByID")
    public void updatebyID(@RequestBody HoSoNhanVien hoSoNhanVien) {
        // Void response, so the caller cannot see the stored result.
        hoSoNhanVienService.updateByID(hoSoNhanVien);
    }


    @DeleteMapping("/xoa")
    public void xoaHoSoNhanVien(@RequestBody HoSoNhanVien hoSoNhanVien) {
        hoSoNhanVienService.xoaHoSoNhanVien(hoSoNhanVien);
    }

    @DeleteMapping("/deleteAll")
    @PreAuthorize("hasAuthority('ROLE_ADMIN')")
    public void deleteAllHoSoNhanVien() {
        // Deletes every employee profile, which is why ROLE_ADMIN is needed.
        hoSoNhanVienService.deleteAllHSNV();
    }

    @PostMapping("/filter")
    public List<HoSoNhanVien> FindByCondition(@RequestBody HoSoNhanVien hoSoNhanVien) throws IllegalAccessException {
        // The posted profile serves as a sample of criteria for the service filter.
        return hoSoNhanVienService.FilterCondition(hoSoNhanVien);
    }

    @GetMapping ("/passToNV")
    public List<HoSoNhanVien> getAllHoSoNhanVienByUngVienPass(){
        // Returns the employee profiles that the service links to candidates who passed.
        return hoSoNhanVienService.getAllHoSoNhanVienByUngVienPass();
    }
}
