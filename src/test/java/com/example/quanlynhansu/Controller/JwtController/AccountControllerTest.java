/*
 * Checks login, token checks and role limits on the account API and on routes kept for admins.
 * Tokens come from the inherited token helper, which also creates the named account, and from the
 * inherited adminToken field. Requests go through send with a token or none, and responses are
 * checked for status and body.
 */
package com.example.quanlynhansu.Controller.JwtController;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.example.quanlynhansu.ApiTest;
import com.example.quanlynhansu.Repository.CRUDRepository.AccountRepository;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class AccountControllerTest extends ApiTest {
    /**
     * Lets the test check the stored accounts directly, apart from the API.
     */
    @Autowired
    AccountRepository accountRepository;

    @Test
    void taoTaiKhoanVaDangNhapBangToken() throws Exception {
        String token = token("nhanvien", "ROLE_USER");
        // The login route answers with the username carried by the token.
        send(get("/apiAccount/user/login"), token, null).andExpect(status().isOk()).andExpect(content().string("nhanvien"));
    }

    @Test
    void saiMatKhauKhongCoToken() throws Exception {
        // A wrong password gets 403 with an empty body, so no token is issued.
        send(post("/apiAccount/generateToken"), null, Map.of("username", "admin", "password", "sai"))
                .andExpect(status().isForbidden()).andExpect(content().string(""));
    }

    @Test
    void khongCoTokenHoacTokenHongBiTuChoi() throws Exception {
        send(get("/apiHoSoNhanVien/layDanhSach"), null, null).andExpect(status().isForbidden());
        // Adding one character breaks the token, and it is refused like a missing one.
        send(get("/apiAccount/user/login"), adminToken + "x", null).andExpect(status().isForbidden());
    }

    @Test
    void roleUserKhongVaoDuocTrangAdmin() throws Exception {
        String token = token("nhanvien", "ROLE_USER");
        send(get("/apiAccount/admin/takeList"), token, null).andExpect(status().isForbidden());
        // Xóa toàn bộ dữ liệu cũng chỉ dành cho admin
        for (String route : new String[] {"/apiHoSoNhanVien/deleteAll", "/apiCongViec/deleteAll", "/apiHoSoUngVien/deleteAllHSUV", "/apiLichPhongVan/deleteAll"}) {
            send(delete(route), token, null).andExpect(status().isForbidden());
        }
    }

    @Test
    void adminLayDanhSachVaXoaTatCa() throws Exception {
        token("nhanvien", "ROLE_USER");
        JsonNode list = admin(get("/apiAccount/admin/takeList"), null);
        assertThat(list.findValuesAsText("username")).containsExactlyInAnyOrder("admin", "nhanvien");
        // Mật khẩu được lưu dưới dạng băm
        assertThat(list.findValuesAsText("password")).doesNotContain("pw-admin", "pw-nhanvien");
        admin(delete("/apiAccount/admin/deleteAll"), null);
        // The count is zero, so the admin account is removed as well, which is why adminToken
        // fails next.
        assertThat(accountRepository.count()).isZero();
        // Token của tài khoản đã xóa không còn dùng được
        send(get("/apiAccount/user/login"), adminToken, null).andExpect(status().isForbidden());
    }
}
