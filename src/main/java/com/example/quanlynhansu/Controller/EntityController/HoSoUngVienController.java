/*
 * REST endpoints for candidate profiles, passed to HoSoUngVienService. It covers create, list,
 * update, delete, filter, setting a status, and listing the candidates who passed. Only the bulk
 * delete needs ROLE_ADMIN, and the rest need only an authenticated request.
 */
package com.example.quanlynhansu.Controller.EntityController;

import com.example.quanlynhansu.Entity.Database.HoSoUngVien;
import com.example.quanlynhansu.Service.EntityService.HoSoUngVienService;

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
@RequestMapping("/apiHoSoUngVien")
public class HoSoUngVienController {
    @Autowired
    private HoSoUngVienService hoSoUngVienService;

    @PostMapping("/them")
    public HoSoUngVien themHoSoUngVien(@RequestBody HoSoUngVien hoSoUngVien) {
        // Returns the saved candidate as the service produced it.
        return hoSoUngVienService.themHoSoUngVien(hoSoUngVien);
    }

    @GetMapping("/layDanhSach")
    public List<HoSoUngVien> layDanhSachHoSoUngVien() {
        return hoSoUngVienService.layDanhSachHoSoUngVien();
    }

    @PutMapping("/sua")
    public void suaHoSoUngVien(@RequestBody HoSoUngVien hoSoUngVien) {
        // Unlike the other controllers' update endpoints, this one returns nothing.
        hoSoUngVienService.suaHoSoUngVien(hoSoUngVien);
    }

    @DeleteMapping("/xoa")
    public void xoaHoSoUngVien(@RequestBody HoSoUngVien h) {
        // The candidate to delete comes from the JSON body of the DELETE request.
        hoSoUngVienService.xoaHoSoUngVien(h);
    }

    @DeleteMapping("/deleteAllHSUV")
    @PreAuthorize("hasAuthority('ROLE_ADMIN')")
    public void deleteAllHSUVHoSoUngVien() {
        // Bulk removal of all candidate profiles, limited to admins.
        hoSoUngVienService.deleteAllHoSoUngVien();
    }

    @PostMapping("/filter")
    public List<HoSoUngVien> FindByCondition(@RequestBody HoSoUngVien hoSoUngVien) throws IllegalArgumentException, IllegalAccessException, IllegalStateException {
        return hoSoUngVienService.FilterCondition(hoSoUngVien);
    }
    @PutMapping("/addStatus")
    public void addStatus(@RequestBody HoSoUngVien hoSoUngVien){
        // Status changes go through updateHoSoUngVien, not suaHoSoUngVien, which /sua uses.
        hoSoUngVienService.updateHoSoUngVien(hoSoUngVien);
    }

    //Nhung ung vien Pass
    @GetMapping("/passInterview")
    public List<HoSoUngVien> PassInterview() {
        // Returns the service's list without changing it.
        return hoSoUngVienService.PassInterview();
    }
}
