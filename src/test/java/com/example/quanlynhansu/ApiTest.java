package com.example.quanlynhansu;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.repository.CrudRepository;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Base of the HTTP tests: empties every table, then signs in an admin through the real routes;
 * empties the tables again afterwards, so the database is left clean.
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class ApiTest {
    @Autowired
    protected MockMvc mvc;
    @Autowired
    protected ObjectMapper json;
    @Autowired
    private List<CrudRepository<?, ?>> repositories;

    protected String adminToken;

    @BeforeEach
    void lamSach() throws Exception {
        repositories.forEach(CrudRepository::deleteAll);
        adminToken = token("admin", "ROLE_ADMIN,ROLE_USER");
    }

    @AfterEach
    void donDep() {
        repositories.forEach(CrudRepository::deleteAll);
    }

    /** Creates the account through /apiAccount/create and returns a token from /generateToken. */
    protected String token(String username, String roles) throws Exception {
        send(post("/apiAccount/create"), null, Map.of("username", username, "password", "pw-" + username, "roles", roles))
                .andExpect(status().isOk());
        return send(post("/apiAccount/generateToken"), null, Map.of("username", username, "password", "pw-" + username))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
    }

    /** Sends the request with the token (none when null) and the body (a String is sent as it is). */
    protected ResultActions send(MockHttpServletRequestBuilder request, String token, Object body) throws Exception {
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        if (body != null) {
            request.contentType(MediaType.APPLICATION_JSON)
                    .content(body instanceof String s ? s : json.writeValueAsString(body));
        }
        return mvc.perform(request);
    }

    /** As the admin, expecting 200; returns the JSON answer, or null for any other answer. */
    protected JsonNode admin(MockHttpServletRequestBuilder request, Object body) throws Exception {
        MockHttpServletResponse answer = send(request, adminToken, body).andExpect(status().isOk()).andReturn().getResponse();
        return MediaType.APPLICATION_JSON_VALUE.equals(answer.getContentType()) ? json.readTree(answer.getContentAsString()) : null;
    }
}
