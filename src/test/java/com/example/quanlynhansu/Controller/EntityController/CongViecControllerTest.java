/*
 * Covers the job routes: code generation, editing, filtering by position and deletion. It also
 * checks that a new job is assigned automatically to an idle employee whose department matches one
 * of the positions the job lists.
 */
package com.example.quanlynhansu.Controller.EntityController;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.example.quanlynhansu.ApiTest;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;

class CongViecControllerTest extends ApiTest {

    @Test
    void themSuaXoaLocCongViec() throws Exception {
        JsonNode a = admin(post("/apiCongViec/them"), Map.of("thongTinCongViec", "A", "cacViTriThucHienCV", "Java"));
        // The job code is CV followed by the id padded to four digits, so id 7 gives CV0007.
        assertThat(a.get("maCongViec").asText()).isEqualTo(String.format("CV%04d", a.get("id").asInt()));
        admin(post("/apiCongViec/them"), Map.of("thongTinCongViec", "B", "cacViTriThucHienCV", "Frontend"));
        admin(put("/apiCongViec/sua"), Map.of("id", a.get("id").asInt(), "thongTinCongViec", "A2", "cacViTriThucHienCV", "Java"));
        // Filtering on Java returns only the edited A2, because B lists only Frontend.
        assertThat(admin(post("/apiCongViec/filter"), Map.of("cacViTriThucHienCV", "Java")).findValuesAsText("thongTinCongViec")).containsExactly("A2");
        admin(delete("/apiCongViec/xoa"), Map.of("id", a.get("id").asInt()));
        assertThat(admin(get("/apiCongViec/layDanhSach"), null).findValuesAsText("thongTinCongViec")).containsExactly("B");
        admin(delete("/apiCongViec/deleteAll"), null);
        assertThat(admin(get("/apiCongViec/layDanhSach"), null).size()).isZero();
    }

    @Test
    void tuDongGiaoViecChoNhanVienRanhDungBoPhan() throws Exception {
        // Ban already holds job CV9999, so that employee counts as busy and is skipped even though
        // the department matches.
        admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "Ban", "boPhanCongTac", "Java", "maCongViecDangLam", "CV9999"));
        admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "Khac", "boPhanCongTac", "Bao ve"));
        admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "Chua co bo phan"));
        String ranh = admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "Ranh", "boPhanCongTac", "Java")).get("maNV").asText();
        // Việc chỉ giao cho một người: nhân viên rảnh thứ hai vẫn rảnh
        String ranh2 = admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "Ranh 2", "boPhanCongTac", "Java")).get("maNV").asText();
        // The positions field holds two values separated by a comma, and the Java department has
        // to match one of them.
        String maCV = admin(post("/apiCongViec/them"), Map.of("thongTinCongViec", "A", "cacViTriThucHienCV", "Frontend,Java")).get("maCongViec").asText();
        JsonNode giao = admin(get("/apiCongViec/autoNhanCV"), null);
        // ranh was created before ranh2 and is the one expected in the result.
        assertThat(giao.findValuesAsText("maNhanVien")).containsExactly(ranh);
        assertThat(giao.get(0).get("trangThaiCongViec").asText()).isEqualTo("Handled");
        JsonNode nv = admin(post("/apiHoSoNhanVien/filter"), Map.of("maNV", ranh)).get(0);
        assertThat(nv.get("maCongViecDangLam").asText()).isEqualTo(maCV);
        // Assignment also writes the job code onto the employee and sets the employee's status to
        // Not complete.
        assertThat(nv.get("trangThai").asText()).isEqualTo("Not complete");
        assertThat(admin(post("/apiHoSoNhanVien/filter"), Map.of("maNV", ranh2)).get(0).get("maCongViecDangLam").isNull()).isTrue();
    }
}
