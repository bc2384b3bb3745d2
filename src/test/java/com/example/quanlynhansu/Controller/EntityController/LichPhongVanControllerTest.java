/*
 * Drives the interview-schedule HTTP API through the inherited request helpers, each call
 * returning the parsed JSON response. The first test covers plain add, edit, filter and delete.
 * The other two cover the createIS route, which builds schedules for candidates from the stored
 * employees and the schedules already present. Steps within a test depend on state left by earlier
 * calls, so their order matters. Expected dates come from YearMonth.now(), so they track the month
 * the test runs in.
 */
package com.example.quanlynhansu.Controller.EntityController;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.example.quanlynhansu.ApiTest;
import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.Map;

import org.junit.jupiter.api.Test;

class LichPhongVanControllerTest extends ApiTest {

    /**
     * Seeds a schedule that has only a time, so that createIS must place its new slots after it;
     * toString gives ISO text such as 2025-06-05T07:00.
     */
    private void themLich(LocalDateTime time) throws Exception {
        admin(post("/apiLichPhongVan/them"), Map.of("thoiGianPhongVan", time.toString()));
    }

    @Test
    void themSuaXoaLocLichPhongVan() throws Exception {
        JsonNode lich = admin(post("/apiLichPhongVan/them"), Map.of("maUngVien", "UV0001", "thoiGianPhongVan", "2025-05-01T07:00:00"));
        int id = lich.get("id").asInt();
        // The interview code comes from the generated id, so id 7 gives PV0007.
        assertThat(lich.get("maPhongVan").asText()).isEqualTo(String.format("PV%04d", lich.get("id").asInt()));
        // This row has no time and belongs to UV0002; it outlives the delete below, which is why
        // the list is expected to hold only UV0002.
        admin(post("/apiLichPhongVan/them"), Map.of("maUngVien", "UV0002"));
        admin(put("/apiLichPhongVan/sua"), Map.of("id", id, "maUngVien", "UV0003", "thoiGianPhongVan", "2025-05-02T07:00:00"));
        // Filtering by the new candidate returns just the edited row with its new time, so the
        // edit replaced both fields.
        JsonNode loc = admin(post("/apiLichPhongVan/filter"), Map.of("maUngVien", "UV0003"));
        assertThat(loc.findValuesAsText("thoiGianPhongVan")).containsExactly("2025-05-02T07:00:00");
        admin(delete("/apiLichPhongVan/xoa"), Map.of("id", id));
        assertThat(admin(get("/apiLichPhongVan/layDanhSach"), null).findValuesAsText("maUngVien")).containsExactly("UV0002");
        admin(delete("/apiLichPhongVan/deleteAll"), null);
        assertThat(admin(get("/apiLichPhongVan/layDanhSach"), null).size()).isZero();
    }

    @Test
    void taoLichChoUngVienVoiNguoiPhongVanCungBoPhan() throws Exception {
        // The month is read once before any call, and every expected date is built from it.
        YearMonth thang = YearMonth.now();
        String maA = admin(post("/apiHoSoUngVien/them"), Map.of("tenUngVien", "A", "viTriCongViec", "Java Backend")).get("maUngVien").asText();
        admin(post("/apiHoSoUngVien/them"), Map.of("tenUngVien", "B", "viTriCongViec", "Java"));
        // Neither the employee without a department nor the Frontend one may be picked, so only
        // nv1 and nv2 are eligible.
        admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "Chua co bo phan"));
        String nv1 = admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "Java 1", "boPhanCongTac", "Java")).get("maNV").asText();
        admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "Frontend NV", "boPhanCongTac", "Frontend"));
        String nv2 = admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "Java 2", "boPhanCongTac", "Java")).get("maNV").asText();
        // Chưa có lịch nào: ứng viên đầu nhận ngày 1, người sau nhận ngày sau đó, mỗi người một người phỏng vấn
        JsonNode lich = admin(get("/apiLichPhongVan/createIS"), null);
        // With no schedules yet, the first slot is day 1 and the next is two days later, on day 3,
        // both at 07:00.
        assertThat(lich.findValuesAsText("thoiGianPhongVan")).containsExactly(thang.atDay(1) + "T07:00:00", thang.atDay(3) + "T07:00:00");
        assertThat(lich.findValuesAsText("maNhanVienPhongVan")).containsExactly(nv1, nv2);
        assertThat(lich.get(0).get("maUngVien").asText()).isEqualTo(maA);
        // Candidate A's position is "Java Backend", yet the interviewer department is "Java".
        assertThat(lich.get(0).get("boPhanPhongVan").asText()).isEqualTo("Java");
        assertThat(admin(get("/apiLichPhongVan/layDanhSach"), null).size()).isEqualTo(2);
        // createIS also records a work item for the interviewer, links it on the employee and
        // writes the interviewer code onto the candidate.
        JsonNode congViec = admin(get("/apiCongViec/layDanhSach"), null).get(0);
        assertThat(congViec.get("thongTinCongViec").asText()).isEqualTo("Phong van cho ung vien");
        assertThat(congViec.get("maNhanVien").asText()).isEqualTo(nv1);
        JsonNode nguoiPhongVan = admin(post("/apiHoSoNhanVien/filter"), Map.of("maNV", nv1)).get(0);
        assertThat(nguoiPhongVan.get("maCongViecDangLam").asText()).isEqualTo(congViec.get("maCongViec").asText());
        assertThat(admin(get("/apiHoSoUngVien/layDanhSach"), null).get(0).get("tenNVPhongVan").asText()).isEqualTo(nv1);
    }

    @Test
    void lichOThangSauVaQuaNamKhongLoi() throws Exception {
        // Lịch ngày 5 tháng sau: lịch mới sang tháng đó, ngày 7
        YearMonth thangSau = YearMonth.now().plusMonths(1);
        // An existing slot on day 5 of next month moves new slots into that month, two days later,
        // on day 7.
        themLich(thangSau.atDay(5).atTime(7, 0));
        admin(post("/apiHoSoUngVien/them"), Map.of("tenUngVien", "A", "viTriCongViec", "Java Backend"));
        admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "Java NV", "boPhanCongTac", "Java"));
        assertThat(admin(get("/apiLichPhongVan/createIS"), null).get(0).get("thoiGianPhongVan").asText()).isEqualTo(thangSau.atDay(7) + "T07:00:00");
        // Lịch ngày 31/12 đẩy lịch mới sang năm sau; ứng viên không có vị trí thì không có người phỏng vấn
        admin(delete("/apiLichPhongVan/deleteAll"), null);
        // A slot on 31 December makes the two-day step cross into the next year, landing on 2
        // January.
        themLich(LocalDateTime.of(YearMonth.now().getYear(), 12, 31, 7, 0));
        admin(post("/apiHoSoUngVien/them"), Map.of("tenUngVien", "B"));
        JsonNode lich = admin(get("/apiLichPhongVan/createIS"), null).get(0);
        // Parsing to LocalDateTime compares the moment itself rather than its text form.
        assertThat(LocalDateTime.parse(lich.get("thoiGianPhongVan").asText())).isEqualTo(LocalDateTime.of(YearMonth.now().getYear() + 1, 1, 2, 7, 0));
        assertThat(lich.get("maNhanVienPhongVan").isNull()).isTrue();
    }
}
