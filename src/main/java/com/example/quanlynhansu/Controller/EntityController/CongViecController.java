/*
 * CRUD and filter endpoints for job records, passed straight to CongViecService. Only deleteAll
 * carries a role check. The other endpoints rely on the global rule in JwtsConfig, which needs an
 * authenticated request.
 */
package com.example.quanlynhansu.Controller.EntityController;

import com.example.quanlynhansu.Entity.Database.CongViec;
import com.example.quanlynhansu.Service.EntityService.CongViecService;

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
@RequestMapping("apiCongViec")
public class CongViecController {
    @Autowired
    CongViecService congViecService;

    @GetMapping("/autoNhanCV")
    public List<CongViec> autoNhanCV(){
        // GET endpoint that returns the list produced by the service's AutoNhanCV call.
        return congViecService.AutoNhanCV();
    }
    @PostMapping("/them")
    public CongViec themCongViec(@RequestBody CongViec congViec){
        // Returns the entity as the service saved it, including any generated fields.
        return congViecService.themCongViec(congViec);
    }

    @GetMapping("/layDanhSach")
    public List<CongViec> layCongViecList(){
        return congViecService.congViecList();
    }

    @PutMapping("/sua")
    public CongViec suaCongViec(@RequestBody CongViec congViec){
        // PUT with the full entity in the body. The service's result is returned unchanged.
        return congViecService.suaCongViec(congViec);
    }

    @DeleteMapping("xoa")
    public void xoaCongViec (@RequestBody CongViec congViec){
        // DELETE that reads the job to remove from the request body.
        congViecService.xoaCongViec(congViec);
    }

    @DeleteMapping("/deleteAll")
    @PreAuthorize("hasAuthority('ROLE_ADMIN')")
    public void deleteAllCongViec(){
        // The only admin-restricted endpoint in this controller, because it clears every job
        // record.
        congViecService.deleteAllCongViec();
    }

    @PostMapping("/filter")
    public List<CongViec> FindByCondition(@RequestBody CongViec congViec) throws IllegalAccessException {
        // Non-null fields of the posted sample act as the search criteria passed to the service
        // filter.
        return congViecService.FilterCondition(congViec);
    }
}
