/*
 * Admin-only endpoint that reads candidate records from an Excel file on the server and returns
 * them as JSON.
 */
package com.example.quanlynhansu.Controller.AnotherController;

import com.example.quanlynhansu.Entity.Database.HoSoUngVien;
import com.example.quanlynhansu.Service.AnotherService.ReadExcelService;
import com.example.quanlynhansu.Service.EntityService.HoSoUngVienService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/apiReadExcel")
@PreAuthorize("hasAuthority('ROLE_ADMIN')")
public class ReadExcelController {
    @Autowired
    ReadExcelService readExcelService;
    @Autowired
    HoSoUngVienService hoSoUngVienService;
    @PostMapping("/path")
    public List<HoSoUngVien> readByPath(@RequestBody String path) {
        // The whole raw request body is taken as the path, so a JSON-quoted body would keep its
        // quotes in the path string.
        return readExcelService.readExcelFile(path);
    }
}
