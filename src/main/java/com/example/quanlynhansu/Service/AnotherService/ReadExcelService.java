/*
 * Imports one candidate profile from a spreadsheet laid out as a vertical form: on the first
 * sheet, rows 0 to 6 hold labels with the value in column 1. The profile is saved through
 * HoSoUngVienRepository and the saved entities are returned.
 */
package com.example.quanlynhansu.Service.AnotherService;

import com.example.quanlynhansu.Entity.Database.HoSoUngVien;
import com.example.quanlynhansu.Repository.CRUDRepository.HoSoUngVienRepository;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReadExcelService {
    @Autowired
    private HoSoUngVienRepository hoSoUngVienRepository;
    /**
     * Any failure while opening or reading is printed and leaves the list empty, so nothing is
     * saved and an empty result comes back.
     */
    public List<HoSoUngVien> readExcelFile(String filePath) {
        List<HoSoUngVien> list= new ArrayList<>();

        // Tạo InputStream từ đường dẫn tệp tin và Workbook từ InputStream; cả hai được đóng khi
        // xong, kể cả khi có lỗi
        try (InputStream inputStream = new FileInputStream(filePath);
             Workbook workbook = WorkbookFactory.create(inputStream)) {
            // Lấy sheet đầu tiên trong Workbook (có thể chọn sheet khác nếu cần)
            Sheet sheet = workbook.getSheetAt(0);

            // Lặp qua các dòng trong sheet
            int Rownum = sheet.getLastRowNum();
            // getLastRowNum is zero-based, so at least three rows are needed; rows 0 to 6 give 6
            // and fill all seven fields, rows 0 to 3 fill only four.
            if (Rownum>1){
                HoSoUngVien hoSoUngVien = new HoSoUngVien();
                for (int i = 0; i <= Rownum; i++) {
                    // A missing row among 0 to 6 is null here, and a non-text cell makes
                    // getStringCellValue throw; either ends the import.
                    Row row = sheet.getRow(i);
                    if(i==0){
                        hoSoUngVien.setTenUngVien(row.getCell(1).getStringCellValue());
                    } else if (i==1) {
                        hoSoUngVien.setGioiTinh(row.getCell(1).getStringCellValue());
                    }
                    else if (i==2) {
                        hoSoUngVien.setNgaySinh(row.getCell(1).getStringCellValue());
                    } else if (i==3) {
                        hoSoUngVien.setDiaChiLienLac(row.getCell(1).getStringCellValue());
                    }
                    else if (i==4) {
                        hoSoUngVien.setEmail(row.getCell(1).getStringCellValue());
                    } else if (i==5) {
                       hoSoUngVien.setSdt(row.getCell(1).getStringCellValue());
                    }
                    else if (i==6) {
                        hoSoUngVien.setViTriCongViec(row.getCell(1).getStringCellValue());
                    }


                }
                // Rows after 6 are ignored, so each file yields at most one profile.
                list.add(hoSoUngVien);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (List<HoSoUngVien>) hoSoUngVienRepository.saveAll(list);
    }
}
