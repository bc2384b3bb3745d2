/*
 * Checks the Excel import route. One test writes a workbook to a temporary folder, posts its path,
 * and compares the response and the candidate list with the values in the sheet. The other posts a
 * path that does not exist and expects nothing to be read or stored.
 */
package com.example.quanlynhansu.Controller.AnotherController;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.example.quanlynhansu.ApiTest;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReadExcelControllerTest extends ApiTest {
    @TempDir
    Path folder;

    @Test
    void docUngVienTuFileExcel() throws Exception {
        // Row i holds a label in column 0 and values[i] in column 1, so the import is expected to
        // read the second column, top to bottom, as one candidate.
        String[] values = {"Nguyen Van A", "Nam", "2000-01-01", "Ha Noi", "a@mail.vn", "0901", "Java Backend"};
        Path file = folder.resolve("ungvien.xlsx");
        try (XSSFWorkbook workbook = new XSSFWorkbook(); OutputStream out = Files.newOutputStream(file)) {
            Sheet sheet = workbook.createSheet();
            for (int i = 0; i < values.length; i++) {
                sheet.createRow(i).createCell(0).setCellValue("field " + i);
                sheet.getRow(i).createCell(1).setCellValue(values[i]);
            }
            workbook.write(out);
        }
        // The path is sent as a raw string body, which send passes unchanged instead of encoding
        // it as JSON.
        JsonNode read = admin(post("/apiReadExcel/path"), file.toString());
        assertThat(read.size()).isEqualTo(1);
        assertThat(read.get(0).get("tenUngVien").asText()).isEqualTo("Nguyen Van A");
        assertThat(read.get(0).get("viTriCongViec").asText()).isEqualTo("Java Backend");
        // sdt is values[5], "0901"; finding it in the list shows that the import also saved the
        // candidate.
        assertThat(admin(get("/apiHoSoUngVien/layDanhSach"), null).findValuesAsText("sdt")).containsExactly("0901");
    }

    @Test
    void fileKhongCoThiKhongLuuGi() throws Exception {
        // A missing file gives a 200 answer with an empty list, not an error.
        assertThat(admin(post("/apiReadExcel/path"), folder.resolve("khongco.xlsx").toString()).size()).isZero();
        assertThat(admin(get("/apiHoSoUngVien/layDanhSach"), null).size()).isZero();
    }
}
