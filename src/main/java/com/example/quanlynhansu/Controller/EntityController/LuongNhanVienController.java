/*
 * REST endpoints for employee salary records, passed to LuongNhanVienService. There is no
 * @PreAuthorize here, so any authenticated caller can use them. Besides CRUD and filter, two POST
 * endpoints take a month value from the request parameters, not from the body.
 */
package com.example.quanlynhansu.Controller.EntityController;

import com.example.quanlynhansu.Entity.LuongNhanVien;
import com.example.quanlynhansu.Service.EntityService.LuongNhanVienService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/apiLuongNhanVien")
public class LuongNhanVienController {
    @Autowired
    LuongNhanVienService luongNhanVienService;

    @PostMapping("/them")
    public LuongNhanVien themLuongNhanVien(@RequestBody LuongNhanVien luongNhanVien){
        // POST to /them creates a record, and PUT to the same path updates one. Spring tells them
        // apart by the HTTP method.
        return luongNhanVienService.themLuongNhanVien(luongNhanVien);
    }

    @PutMapping("/them")
    public LuongNhanVien suaLuongNhanVien(@RequestBody LuongNhanVien luongNhanVien){
        return luongNhanVienService.suaLuongNhanVien(luongNhanVien);
    }

    @DeleteMapping("/xoa")
    public void xoaLuongNhanVien(@RequestBody LuongNhanVien luongNhanVien){
        // The record to delete is read from the JSON body of the DELETE request.
        luongNhanVienService.xoaLuongNhanVien(luongNhanVien);
    }

    @GetMapping("layDanhSach")
    public List<LuongNhanVien> layDanhSach(){
        return luongNhanVienService.layDanhSachLuongNhanVien();
    }

    @PostMapping("/filter")
    public List<LuongNhanVien> FindByCondition(@RequestBody LuongNhanVien luongNhanVien) throws Exception {
        // The posted record serves as the filter criteria. Any exception from the service passes
        // up unchanged.
        return luongNhanVienService.FilterCondition(luongNhanVien);
    }
    @PostMapping("/luongThang")
    public List<LuongNhanVien> luongThang(String thang){
        // With no annotation, this simple-type parameter is bound from a query or form parameter
        // named thang. If it is absent, it arrives as null.
        return luongNhanVienService.createOrReadSachLuongNV(thang);
    }

    @PostMapping("/tongLuongThang")
    public List<LuongNhanVien> tongLuongThang(int thang){
        // The primitive int is also bound from a request parameter. If thang is absent, Spring
        // cannot assign null to it and the request fails before the service runs.
        return luongNhanVienService.ketToanLuongNV(thang);
    }
}
