/*
 * REST endpoints for interview schedules, passed to LichPhongVanService, plus one GET that builds
 * a schedule. Only deleteAll checks ROLE_ADMIN. The other endpoints rely on the authentication
 * that JwtsConfig requires for all unlisted paths.
 */
package com.example.quanlynhansu.Controller.EntityController;

import com.example.quanlynhansu.Entity.Database.LichPhongVan;
import com.example.quanlynhansu.Service.EntityService.LichPhongVanService;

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
@RequestMapping("/apiLichPhongVan")
public class LichPhongVanController {
    @Autowired
    LichPhongVanService lichPhongVanService;

    @PostMapping("/them")
    public LichPhongVan themLichPhongVan(@RequestBody LichPhongVan lichPhongVan){
       // Returns the saved schedule entry to the caller.
       return lichPhongVanService.themLichPhongVan(lichPhongVan);
    }

    @GetMapping("/layDanhSach")
    public List<LichPhongVan> layDanhSachLichPhongVan(){
        return lichPhongVanService.layDanhSachLichPhongVan();
    }

    @PutMapping("/sua")
    public LichPhongVan suaLichPhongVan(@RequestBody LichPhongVan lichPhongVan){
        // PUT with the full schedule entry. The result of the service's update is returned.
        return lichPhongVanService.suaLichPhongVan(lichPhongVan);
    }

    @DeleteMapping("/xoa")
    public void xoaLichPhongVan(@RequestBody LichPhongVan lichPhongVan){
        // The entry to remove is read from the DELETE request body.
        lichPhongVanService.xoaLichPhongVan(lichPhongVan);
    }

    @DeleteMapping("/deleteAll")
    @PreAuthorize("hasAuthority('ROLE_ADMIN')")
    public void deleteAllLichPhongVan(){
        // Clears every schedule entry, so ROLE_ADMIN is needed.
        lichPhongVanService.deleteAllLichPhongVan();
    }

    @PostMapping("/filter")
    public List<LichPhongVan> FindByCondition(@RequestBody LichPhongVan lichPhongVan) throws Exception {
        // Declares Exception, so any failure in the service's filtering passes through to Spring's
        // error handling.
        return lichPhongVanService.FilterCondition(lichPhongVan);
    }
    @GetMapping("/createIS")
    public List<LichPhongVan> CreateIVS(){
        // This GET asks the service to build interview schedules and returns the list it produces,
        // so calling it changes data.
        return lichPhongVanService.createInterviewSchedule();
    }
}
