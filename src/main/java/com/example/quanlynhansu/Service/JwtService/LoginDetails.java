/*
 * Adapts an Account to Spring Security's UserDetails by copying its username and password and
 * turning its roles string into granted authorities when the object is built. The account is read
 * only once, so later changes to it are not seen.
 */
package com.example.quanlynhansu.Service.JwtService;

import com.example.quanlynhansu.Entity.Database.Account;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

public class LoginDetails implements UserDetails {
    private final String username;
    private final String password;
    private final List<SimpleGrantedAuthority> authorities;

    /**
     * Splitting "ROLE_ADMIN, ROLE_USER" on commas and trimming each part gives ROLE_ADMIN and
     * ROLE_USER; a null roles field throws NullPointerException here.
     */
    public LoginDetails(Account account) {
        this.username = account.getUsername();
        this.password = account.getPassword();
        // Tách chuỗi roles thành từng quyền
        this.authorities = Arrays.stream(account.getRoles().split(","))
                .map(String::trim)
                .map(SimpleGrantedAuthority::new)
                .toList();
    }

    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        return authorities;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getUsername() {
        return username;
    }
}
