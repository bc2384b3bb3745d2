/*
 * Tests the monthly payroll routes. luongThang creates one salary row per employee for a month,
 * and tongLuongThang then fills those rows with attendance and KPI totals. Salary rows must exist
 * before they can be totalled. The luongCua helper picks an employee's row out of a JSON array.
 * The chamCong helper posts one attendance record.
 */
package com.example.quanlynhansu.Controller.EntityController;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.example.quanlynhansu.ApiTest;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class LuongNhanVienControllerTest extends ApiTest {

    /**
     * Scans the rows in order and throws AssertionError when none match, so the test fails with
     * the employee code in its message.
     */
    private JsonNode luongCua(JsonNode list, String maNV) {
        for (JsonNode luong : list) {
            if (luong.get("maNV").asText().equals(maNV)) {
                return luong;
            }
        }
        throw new AssertionError("no salary row for " + maNV);
    }

    private void chamCong(String maNV, String ngay, String gio) throws Exception {
        Map<String, Object> row = new HashMap<>(Map.of("maNhanVien", maNV, "ngayChamCong", ngay));
        row.put("tongGioLam", gio);
        admin(post("/apiChamCong/them"), row);
    }

    @Test
    void taoBangLuongThang() throws Exception {
        String maA = admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "A")).get("maNV").asText();
        // A's row id is kept so a later run can be checked to reuse the row instead of replacing
        // it.
        String idA = luongCua(admin(post("/apiLuongNhanVien/luongThang").param("thang", "12"), null), maA).get("id").asText();
        // Nhân viên thêm sau chỉ được thêm dòng của mình, dòng của A giữ nguyên
        String maB = admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "B")).get("maNV").asText();
        JsonNode bang = admin(post("/apiLuongNhanVien/luongThang").param("thang", "12"), null);
        assertThat(bang.size()).isEqualTo(2);
        assertThat(luongCua(bang, maA).get("id").asText()).isEqualTo(idA);
        assertThat(luongCua(bang, maB).get("tenNV").asText()).isEqualTo("B");
        assertThat(bang.findValuesAsText("luongThang")).containsOnly("12");
        // A third run returns the same set of ids, so repeated calls add no duplicate rows.
        JsonNode lanBa = admin(post("/apiLuongNhanVien/luongThang").param("thang", "12"), null);
        assertThat(lanBa.findValuesAsText("id")).containsExactlyInAnyOrderElementsOf(bang.findValuesAsText("id"));
    }

    @Test
    void ketToanDemDungCacDongChamCongCuaTungNhanVien() throws Exception {
        String maA = admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "A")).get("maNV").asText();
        String maB = admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "B")).get("maNV").asText();
        // A works 8.0 + 7.5 = 15.5 hours over two February days; the March row must not count
        // toward February.
        chamCong(maA, "2025-02-03", "8.0");
        chamCong(maA, "2025-02-04", "7.5");
        chamCong(maA, "2025-03-02", "8.0");
        chamCong(maB, "2025-02-03", "8.0");
        // An attendance row with no hours does not count as a worked day, so B ends with one day
        // and 8 hours.
        chamCong(maB, "2025-02-05", null);
        admin(post("/apiLuongNhanVien/luongThang").param("thang", "2"), null);
        admin(post("/apiLuongNhanVien/luongThang").param("thang", "3"), null);
        JsonNode ketToan = admin(post("/apiLuongNhanVien/tongLuongThang").param("thang", "2"), null);
        // Chỉ kết toán các dòng lương của tháng 2
        assertThat(ketToan.findValuesAsText("luongThang")).containsOnly("2");
        // March rows were created but never totalled, so their tongLuong is JSON null, which reads
        // as the text "null".
        assertThat(admin(post("/apiLuongNhanVien/filter"), Map.of("luongThang", "3")).findValuesAsText("tongLuong")).containsOnly("null");
        JsonNode a = luongCua(ketToan, maA), b = luongCua(ketToan, maB);
        assertThat(a.get("tongNgayLam").asText()).isEqualTo("2");
        assertThat(a.get("tongGioLam").asDouble()).isEqualTo(15.5);
        // 15.5 hours give 775000 and B's 8 hours give 400000, a rate of 50000 per hour.
        assertThat(a.get("tongLuongCung").asDouble()).isEqualTo(775000);
        assertThat(a.get("tongLuong").asDouble()).isEqualTo(775000);
        assertThat(b.get("tongNgayLam").asText()).isEqualTo("1");
        assertThat(b.get("tongGioLam").asDouble()).isEqualTo(8);
        assertThat(b.get("tongLuong").asDouble()).isEqualTo(400000);
    }

    @Test
    void luongKPIXongSomVaXongTre() throws Exception {
        // Som gets the task on 1 January, is due on 11 January (ten days) and finishes on 5
        // January, six days early; Tre finishes on 12 January, one day late.
        String som = admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "Som", "thoiGianTiepNhanCV", "2025-01-01T00:00:00",
                "thoiHanHoanThanh", "2025-01-11T00:00:00", "thoiGianHoanThanhCV", "2025-01-05T00:00:00")).get("maNV").asText();
        String tre = admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "Tre", "thoiGianTiepNhanCV", "2025-01-01T00:00:00",
                "thoiHanHoanThanh", "2025-01-11T00:00:00", "thoiGianHoanThanhCV", "2025-01-12T00:00:00")).get("maNV").asText();
        String khongHan = admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "Khong han", "thoiGianHoanThanhCV", "2025-01-05T00:00:00")).get("maNV").asText();
        admin(post("/apiLuongNhanVien/luongThang").param("thang", "1"), null);
        JsonNode ketToan = admin(post("/apiLuongNhanVien/tongLuongThang").param("thang", "1"), null);
        JsonNode a = luongCua(ketToan, som), b = luongCua(ketToan, tre);
        // 10 ngày thời hạn, còn dư 6 ngày: 400000 + 400000 * 6 / 10
        assertThat(a.get("tongLuongVuotKPI").asDouble()).isEqualTo(640000);
        // The early finisher gets the bonus in place of fixed KPI pay, and with no attendance rows
        // the total equals the bonus.
        assertThat(a.get("tongLuongKPI").asDouble()).isZero();
        assertThat(a.get("tongLuong").asDouble()).isEqualTo(640000);
        // The late finisher gets no bonus but still the fixed 400000 and one completed task.
        assertThat(b.get("tongLuongVuotKPI").asDouble()).isZero();
        assertThat(b.get("tongLuongKPI").asDouble()).isEqualTo(400000);
        assertThat(b.get("tongCVDaHoanThanh").asText()).isEqualTo("1");
        // Việc không có thời hạn: lương KPI cố định
        assertThat(luongCua(ketToan, khongHan).get("tongLuongKPI").asDouble()).isEqualTo(400000);
    }
}
