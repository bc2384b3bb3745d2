/*
 * Covers the employee-record routes. The tests check generated codes, edits, deletion, filtering
 * on several fields at once, and updating one employee's completion state by id. They also check
 * Excel export to a fixed path, with an error message when that path cannot be written, and the
 * conversion of candidates marked pass into employees. Each test starts from empty tables with an
 * admin token from ApiTest.
 */
package com.example.quanlynhansu.Controller.EntityController;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.example.quanlynhansu.ApiTest;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.util.Map;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;

class HoSoNhanVienControllerTest extends ApiTest {

    @Test
    void themSuaXoaNhanVien() throws Exception {
        JsonNode a = admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "A", "boPhanCongTac", "Java"));
        // The employee code is NV followed by the id padded to four digits, so id 12 gives NV0012.
        assertThat(a.get("maNV").asText()).isEqualTo(String.format("NV%04d", a.get("id").asInt()));
        admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "B", "boPhanCongTac", "Frontend"));
        admin(put("/apiHoSoNhanVien/sua"), Map.of("id", a.get("id").asInt(), "maNV", a.get("maNV").asText(), "hoTenNV", "A2"));
        assertThat(admin(get("/apiHoSoNhanVien/layDanhSach"), null).findValuesAsText("hoTenNV")).containsExactlyInAnyOrder("A2", "B");
        admin(delete("/apiHoSoNhanVien/xoa"), Map.of("id", a.get("id").asInt()));
        assertThat(admin(get("/apiHoSoNhanVien/layDanhSach"), null).findValuesAsText("hoTenNV")).containsExactly("B");
        admin(delete("/apiHoSoNhanVien/deleteAll"), null);
        assertThat(admin(get("/apiHoSoNhanVien/layDanhSach"), null).size()).isZero();
    }

    @Test
    void locNhanVienTheoMau() throws Exception {
        admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "A", "boPhanCongTac", "Java", "gioiTinhNV", "Nam"));
        admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "B", "boPhanCongTac", "Java", "gioiTinhNV", "Nu"));
        admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "C", "boPhanCongTac", "Frontend", "gioiTinhNV", "Nam"));
        // Both fields must match: A is Java and Nam, while B differs by gender and C by
        // department.
        JsonNode loc = admin(post("/apiHoSoNhanVien/filter"), Map.of("boPhanCongTac", "Java", "gioiTinhNV", "Nam"));
        assertThat(loc.findValuesAsText("hoTenNV")).containsExactly("A");
    }

    @Test
    void hoanThanhCongViecChiDoiDungId() throws Exception {
        int a = admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "A")).get("id").asInt();
        admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "B"));
        // Only employee a is updated; the loop then expects trangThai and thoiGianHoanThanhCV to
        // be set on a and still null on b.
        admin(put("/apiHoSoNhanVien/updateByID"), Map.of("id", a, "trangThai", "Complete"));
        for (JsonNode nv : admin(get("/apiHoSoNhanVien/layDanhSach"), null)) {
            boolean laA = nv.get("id").asInt() == a;
            assertThat(nv.get("trangThai").isNull()).isEqualTo(!laA);
            assertThat(nv.get("thoiGianHoanThanhCV").isNull()).isEqualTo(!laA);
        }
    }

    @Test
    void xuatExcelMoiNhanVienMotDong() throws Exception {
        admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "A"));
        admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "B"));
        // The export writes to D:\test.xlsx, which this test then opens, and the route answers
        // with a plain-text message.
        send(get("/apiHoSoNhanVien/xuatExcel"), adminToken, null).andExpect(content().string("File Excel đã được xuất thành công!"));
        File file = new File("D:\\test.xlsx");
        try (Workbook workbook = WorkbookFactory.create(file)) {
            Sheet sheet = workbook.getSheetAt(0);
            // Row 0 holds the field names in column order, with id in column 0 and hoTenNV in
            // column 2; data start at row 1.
            assertThat(sheet.getRow(0).getCell(0).getStringCellValue()).isEqualTo("id");
            assertThat(sheet.getRow(0).getCell(2).getStringCellValue()).isEqualTo("hoTenNV");
            // getLastRowNum counts from zero, so 2 means the title row plus two employee rows.
            assertThat(sheet.getLastRowNum()).isEqualTo(2);
            // The row order depends on the order the records come back in, so both AB and BA are
            // accepted.
            assertThat(sheet.getRow(1).getCell(2).getStringCellValue() + sheet.getRow(2).getCell(2).getStringCellValue()).isIn("AB", "BA");
        } finally {
            file.delete();
        }
        // Không ghi được file (chỗ đó là một thư mục) thì báo lỗi
        assertThat(file.mkdir()).isTrue();
        try {
            send(get("/apiHoSoNhanVien/xuatExcel"), adminToken, null).andExpect(content().string("Lỗi khi xuất file Excel!"));
        } finally {
            // The directory is removed in finally, so a failing assertion does not leave it at the
            // path for later runs.
            file.delete();
        }
    }

    @Test
    void ungVienPassThanhNhanVien() throws Exception {
        // With no candidates yet, the conversion returns an empty list.
        assertThat(admin(get("/apiHoSoNhanVien/passToNV"), null).size()).isZero();
        int a = admin(post("/apiHoSoUngVien/them"), Map.of("tenUngVien", "A", "viTriCongViec", "Java Backend", "email", "a@mail.vn")).get("id").asInt();
        int b = admin(post("/apiHoSoUngVien/them"), Map.of("tenUngVien", "B", "viTriCongViec", "Master frontend")).get("id").asInt();
        admin(post("/apiHoSoUngVien/them"), Map.of("tenUngVien", "C", "viTriCongViec", "Java Backend"));
        admin(put("/apiHoSoUngVien/addStatus"), Map.of("id", a, "trangThaiXacNhan", "pass"));
        admin(put("/apiHoSoUngVien/addStatus"), Map.of("id", b, "trangThaiXacNhan", "pass"));
        // Only candidates marked pass, A and B, become employees; C has no status.
        JsonNode moi = admin(get("/apiHoSoNhanVien/passToNV"), null);
        assertThat(moi.findValuesAsText("hoTenNV")).containsExactlyInAnyOrder("A", "B");
        JsonNode nhanVien = admin(post("/apiHoSoNhanVien/filter"), Map.of("hoTenNV", "A")).get(0);
        // The department is expected to come from the candidate's position: Java Backend gives
        // Java, and Master frontend gives Frontend.
        assertThat(nhanVien.get("boPhanCongTac").asText()).isEqualTo("Java");
        assertThat(nhanVien.get("emailNV").asText()).isEqualTo("a@mail.vn");
        assertThat(admin(post("/apiHoSoNhanVien/filter"), Map.of("hoTenNV", "B")).get(0).get("boPhanCongTac").asText()).isEqualTo("Frontend");
        // Converted candidates are removed from the candidate list, which leaves only C.
        assertThat(admin(get("/apiHoSoUngVien/layDanhSach"), null).findValuesAsText("tenUngVien")).containsExactly("C");
    }
}
