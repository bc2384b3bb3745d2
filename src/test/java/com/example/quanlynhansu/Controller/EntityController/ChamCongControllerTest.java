/*
 * Exercises the attendance routes as the admin and as a plain user. The tests cover adding,
 * editing, filtering and deleting records, and the rule that ROLE_USER may read but not add. They
 * also cover the daily sheet, which has one row per employee dated today, and a check-in followed
 * by a check-out that fills in the times, hours, pay and status. Each test starts from empty
 * tables with a fresh admin token from ApiTest.
 */
package com.example.quanlynhansu.Controller.EntityController;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.example.quanlynhansu.ApiTest;
import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDate;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ChamCongControllerTest extends ApiTest {

    @Test
    void themSuaXoaLocChamCong() throws Exception {
        // The id from the first insert is reused for the edit and the delete, so the NV0002 record
        // is never touched.
        int id = admin(post("/apiChamCong/them"), Map.of("maNhanVien", "NV0001", "ngayChamCong", "2025-02-03")).get("id").asInt();
        admin(post("/apiChamCong/them"), Map.of("maNhanVien", "NV0002", "ngayChamCong", "2025-02-03"));
        admin(post("/apiChamCong/sua"), Map.of("id", id, "maNhanVien", "NV0001", "ngayChamCong", "2025-02-03", "trangThai", "Đúng giờ"));
        // Filtering on NV0001 must return only the edited record, which shows the filter uses the
        // posted field.
        JsonNode loc = admin(post("/apiChamCong/filter"), Map.of("maNhanVien", "NV0001"));
        assertThat(loc.size()).isEqualTo(1);
        assertThat(loc.get(0).get("trangThai").asText()).isEqualTo("Đúng giờ");
        assertThat(admin(get("/apiChamCong/layDanhSach"), null).size()).isEqualTo(2);
        admin(delete("/apiChamCong/xoa"), Map.of("id", id));
        assertThat(admin(get("/apiChamCong/layDanhSach"), null).findValuesAsText("maNhanVien")).containsExactly("NV0002");
        admin(delete("/apiChamCong/xoaTatCa"), null);
        assertThat(admin(get("/apiChamCong/layDanhSach"), null).size()).isZero();
    }

    @Test
    void roleUserXemDuocNhungKhongThemDuoc() throws Exception {
        // This ROLE_USER token passes authentication, so the 403 on the add route comes from
        // authorization, not from a missing login.
        String token = token("nhanvien", "ROLE_USER");
        send(get("/apiChamCong/layDanhSach"), token, null).andExpect(status().isOk());
        send(post("/apiChamCong/them"), token, Map.of("maNhanVien", "NV0001")).andExpect(status().isForbidden());
    }

    @Test
    void bangChamCongHomNayMoiNhanVienMotDong() throws Exception {
        String maA = admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "A")).get("maNV").asText();
        // The first call creates today's row for A.
        admin(get("/apiChamCong/danhSachChamCong"), null);
        // Nhân viên mới thêm sau đó chỉ được thêm dòng của mình
        String maB = admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "B")).get("maNV").asText();
        // Calling the route twice more and still seeing exactly two rows shows that repeated calls
        // on the same day add nothing.
        admin(get("/apiChamCong/danhSachChamCong"), null);
        JsonNode bang = admin(get("/apiChamCong/danhSachChamCong"), null);
        assertThat(bang.findValuesAsText("maNhanVien")).containsExactlyInAnyOrder(maA, maB);
        // Every row is dated today, compared as ISO text.
        assertThat(bang.findValuesAsText("ngayChamCong")).containsOnly(LocalDate.now().toString());
    }

    @Test
    void vaoRaChoGioLamKhongAmVaTrangThai() throws Exception {
        String ma = admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "A")).get("maNV").asText();
        admin(get("/apiChamCong/danhSachChamCong"), null);
        // The first PUT is expected to set timeIn and the second timeOut for the same employee.
        admin(put("/apiChamCong/nhanVienChamCong"), Map.of("maNV", ma));
        admin(put("/apiChamCong/nhanVienChamCong"), Map.of("maNV", ma));
        JsonNode row = admin(get("/apiChamCong/layDanhSach"), null).get(0);
        assertThat(row.get("timeIn").isNull()).isFalse();
        assertThat(LocalDate.parse(row.get("timeOut").asText().substring(0, 10))).isEqualTo(LocalDate.now());
        // Both stamps fall within the test run, so the hours worked are between 0 and 1 and the
        // status is the short-hours one.
        assertThat(row.get("tongGioLam").asDouble()).isBetween(0.0, 1.0);
        assertThat(row.get("luongNVTheoNgay").asDouble()).isGreaterThanOrEqualTo(0.0);
        assertThat(row.get("trangThai").asText()).isEqualTo("Chưa đủ giờ");
    }
}
