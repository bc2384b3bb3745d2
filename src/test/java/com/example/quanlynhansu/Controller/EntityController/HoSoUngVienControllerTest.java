/*
 * Covers the candidate routes: generated UV codes, editing, filtering by position, and single and
 * bulk deletion. It also sets interview statuses and expects the pass list to hold only candidates
 * marked pass.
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

class HoSoUngVienControllerTest extends ApiTest {

    @Test
    void themSuaXoaLocUngVien() throws Exception {
        JsonNode a = admin(post("/apiHoSoUngVien/them"), Map.of("tenUngVien", "A", "viTriCongViec", "Java Backend"));
        // The candidate code is UV followed by the id padded to four digits, so id 3 gives UV0003.
        assertThat(a.get("maUngVien").asText()).isEqualTo(String.format("UV%04d", a.get("id").asInt()));
        admin(post("/apiHoSoUngVien/them"), Map.of("tenUngVien", "B", "viTriCongViec", "Master frontend"));
        admin(put("/apiHoSoUngVien/sua"), Map.of("id", a.get("id").asInt(), "tenUngVien", "A2", "viTriCongViec", "Java Backend"));
        // After the edit, filtering on Java Backend finds only A2, because B has a different
        // position.
        JsonNode loc = admin(post("/apiHoSoUngVien/filter"), Map.of("viTriCongViec", "Java Backend"));
        assertThat(loc.findValuesAsText("tenUngVien")).containsExactly("A2");
        admin(delete("/apiHoSoUngVien/xoa"), Map.of("id", a.get("id").asInt()));
        assertThat(admin(get("/apiHoSoUngVien/layDanhSach"), null).findValuesAsText("tenUngVien")).containsExactly("B");
        admin(delete("/apiHoSoUngVien/deleteAllHSUV"), null);
        assertThat(admin(get("/apiHoSoUngVien/layDanhSach"), null).size()).isZero();
    }

    @Test
    void capNhatTrangThaiVaDanhSachPass() throws Exception {
        int a = admin(post("/apiHoSoUngVien/them"), Map.of("tenUngVien", "A")).get("id").asInt();
        int b = admin(post("/apiHoSoUngVien/them"), Map.of("tenUngVien", "B")).get("id").asInt();
        admin(put("/apiHoSoUngVien/addStatus"), Map.of("id", a, "trangThaiXacNhan", "pass"));
        admin(put("/apiHoSoUngVien/addStatus"), Map.of("id", b, "trangThaiXacNhan", "fail"));
        // B is marked fail and is left out, so only A is listed.
        assertThat(admin(get("/apiHoSoUngVien/passInterview"), null).findValuesAsText("tenUngVien")).containsExactly("A");
    }
}
