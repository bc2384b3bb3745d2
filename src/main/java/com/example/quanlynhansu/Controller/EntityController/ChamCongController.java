/*
 * REST endpoints for timekeeping records, each delegating to ChamCongService. Writes, deletes,
 * filtering and the by-date listing need ROLE_ADMIN. Reading the list and an employee's own
 * check-in need ROLE_USER. Because hasAuthority matches the exact authority, an account with only
 * ROLE_ADMIN cannot call the ROLE_USER endpoints, and the reverse also holds.
 */
package com.example.quanlynhansu.Controller.EntityController;

import com.example.quanlynhansu.Entity.Database.ChamCong;
import com.example.quanlynhansu.Entity.Database.HoSoNhanVien;
import com.example.quanlynhansu.Service.EntityService.ChamCongService;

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
@RequestMapping("/apiChamCong")
public class ChamCongController {
    @Autowired
    ChamCongService chamCongService;
    @PostMapping("/them")
    @PreAuthorize("hasAuthority('ROLE_ADMIN')")
    public ChamCong themChamCong(@RequestBody ChamCong chamCong){
        return chamCongService.themChamCong(chamCong);
    }

    @GetMapping("/layDanhSach")
    @PreAuthorize("hasAuthority('ROLE_USER')")
    public List<ChamCong> layDanhSachChamCong(){
       // Open to ROLE_USER. It returns every record the service lists, without any filter.
       return chamCongService.layDanhSachChamCong();
    }

    @PostMapping("/sua")
    @PreAuthorize("hasAuthority('ROLE_ADMIN')")
    public ChamCong sua(@RequestBody ChamCong chamCong){
        return chamCongService.suaChamCong(chamCong);
    }

    @DeleteMapping("/xoa")
    @PreAuthorize("hasAuthority('ROLE_ADMIN')")
    public String xoa(@RequestBody ChamCong chamCong){
        chamCongService.xoaChamCong(chamCong);
        // In a @RestController this literal text becomes the response body. It is not a view name
        // and not a redirect.
        return "layDanhSach";
    }

    @DeleteMapping("/xoaTatCa")
    @PreAuthorize("hasAuthority('ROLE_ADMIN')")
    public void xoaTatCa(){
        // Removes all timekeeping records in one call, so it is limited to admins.
        chamCongService.DeleteAll();
    }
    @PostMapping("/filter")
    @PreAuthorize("hasAuthority('ROLE_ADMIN')")
    public List<ChamCong> FindByCondition(@RequestBody ChamCong chamCong) throws IllegalAccessException {
        // The sample entity carries the search criteria. The checked IllegalAccessException
        // declared by the service passes through to Spring's error handling.
        return chamCongService.FilterCondition(chamCong);
    }

    @GetMapping("/danhSachChamCong")
    @PreAuthorize("hasAuthority('ROLE_ADMIN')")
    public List<ChamCong> danhSachChamCong(){
        // Returns the service's by-date listing, not the full list that /layDanhSach returns.
        return chamCongService.danhSachChamCongTheoNgay();
    }

    @PutMapping("/nhanVienChamCong")
    @PreAuthorize("hasAuthority('ROLE_USER')")
    public void nhanVienChamCong(@RequestBody HoSoNhanVien hoSoNhanVien){
        // The employee profile in the PUT body identifies who is checking in, and
        // ChamCongService.NhanVienChamCong records it.
        chamCongService.NhanVienChamCong(hoSoNhanVien);
    }

}
