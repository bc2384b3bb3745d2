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

    private void themLich(LocalDateTime time) throws Exception {
        admin(post("/apiLichPhongVan/them"), Map.of("thoiGianPhongVan", time.toString()));
    }

    @Test
    void themSuaXoaLocLichPhongVan() throws Exception {
        JsonNode lich = admin(post("/apiLichPhongVan/them"), Map.of("maUngVien", "UV0001", "thoiGianPhongVan", "2025-05-01T07:00:00"));
        int id = lich.get("id").asInt();
        assertThat(lich.get("maPhongVan").asText()).isEqualTo(String.format("PV%04d", lich.get("id").asInt()));
        admin(post("/apiLichPhongVan/them"), Map.of("maUngVien", "UV0002"));
        admin(put("/apiLichPhongVan/sua"), Map.of("id", id, "maUngVien", "UV0003", "thoiGianPhongVan", "2025-05-02T07:00:00"));
        JsonNode loc = admin(post("/apiLichPhongVan/filter"), Map.of("maUngVien", "UV0003"));
        assertThat(loc.findValuesAsText("thoiGianPhongVan")).containsExactly("2025-05-02T07:00:00");
        admin(delete("/apiLichPhongVan/xoa"), Map.of("id", id));
        assertThat(admin(get("/apiLichPhongVan/layDanhSach"), null).findValuesAsText("maUngVien")).containsExactly("UV0002");
        admin(delete("/apiLichPhongVan/deleteAll"), null);
        assertThat(admin(get("/apiLichPhongVan/layDanhSach"), null).size()).isZero();
    }

    @Test
    void taoLichChoUngVienVoiNguoiPhongVanCungBoPhan() throws Exception {
        YearMonth thang = YearMonth.now();
        themLich(thang.atDay(1).atTime(7, 0));
        String maUV = admin(post("/apiHoSoUngVien/them"), Map.of("tenUngVien", "A", "viTriCongViec", "Java Backend")).get("maUngVien").asText();
        String maNV = admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "Java NV", "boPhanCongTac", "Java")).get("maNV").asText();
        admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "Frontend NV", "boPhanCongTac", "Frontend"));
        JsonNode lich = admin(get("/apiLichPhongVan/createIS"), null).get(0);
        assertThat(lich.get("maUngVien").asText()).isEqualTo(maUV);
        assertThat(LocalDateTime.parse(lich.get("thoiGianPhongVan").asText())).isEqualTo(thang.atEndOfMonth().atTime(7, 0));
        assertThat(lich.get("maNhanVienPhongVan").asText()).isEqualTo(maNV);
        assertThat(lich.get("boPhanPhongVan").asText()).isEqualTo("Java");
        JsonNode congViec = admin(get("/apiCongViec/layDanhSach"), null).get(0);
        assertThat(congViec.get("thongTinCongViec").asText()).isEqualTo("Phong van cho ung vien");
        assertThat(congViec.get("maNhanVien").asText()).isEqualTo(maNV);
        assertThat(admin(get("/apiHoSoUngVien/layDanhSach"), null).get(0).get("tenNVPhongVan").asText()).isEqualTo(maNV);
    }

    @Test
    void lichQuaCuoiThangKhongLoi() throws Exception {
        // Mỗi lịch ở ngày cuối tháng đẩy lịch mới sang tháng sau (tới 12 lần, qua năm sau)
        LocalDateTime cuoiThang = YearMonth.now().atEndOfMonth().atTime(7, 0);
        for (int i = 0; i < 12; i++) {
            themLich(cuoiThang);
        }
        admin(post("/apiHoSoUngVien/them"), Map.of("tenUngVien", "A", "viTriCongViec", "Java Backend"));
        admin(post("/apiHoSoNhanVien/them"), Map.of("hoTenNV", "Java NV", "boPhanCongTac", "Java"));
        JsonNode lich = admin(get("/apiLichPhongVan/createIS"), null).get(0);
        assertThat(LocalDateTime.parse(lich.get("thoiGianPhongVan").asText())).isAfter(cuoiThang);
    }
}
