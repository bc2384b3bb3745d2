/*
 * Authenticates each request from an optional Bearer token before the rest of the filter chain
 * runs. The token's subject is looked up through UserDetailsService, and that user, with its
 * authorities, becomes the current authentication that @PreAuthorize checks read. A missing,
 * malformed, expired or unverifiable token, or an account that can no longer be found, leaves the
 * request unauthenticated, and the chain continues in every case.
 */
package com.example.quanlynhansu.Filter;

import com.example.quanlynhansu.Service.JwtService.JwtsService;

import io.jsonwebtoken.JwtException;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.web.authentication.WebAuthenticationDetailsSource;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

@Component
public class JwtsAuthFilter extends OncePerRequestFilter {
    @Autowired
    private JwtsService jwtsService;
    @Autowired
    private UserDetailsService userDetailsService;

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain) throws ServletException, IOException {
        String authHeader = request.getHeader("Authorization");
        if (authHeader != null && authHeader.startsWith("Bearer ")) {
            try {
                // substring(7) drops the 7-character "Bearer " prefix; extractUsername checks the
                // signature and expiry, so a bad or stale token throws JwtException here before
                // any lookup.
                String username = jwtsService.extractUsername(authHeader.substring(7));
                UserDetails userDetails = userDetailsService.loadUserByUsername(username);
                // The credentials are null because the token has already proved identity; the
                // authorities come from the loaded user, not from the token.
                UsernamePasswordAuthenticationToken authToken = new UsernamePasswordAuthenticationToken(userDetails, null, userDetails.getAuthorities());
                authToken.setDetails(new WebAuthenticationDetailsSource().buildDetails(request));
                SecurityContextHolder.getContext().setAuthentication(authToken);
            } catch (JwtException | UsernameNotFoundException e) {
                // Token sai, hết hạn hoặc tài khoản đã bị xóa: request đi tiếp mà không được xác thực
            }
        }
        // Runs on every path, so unauthenticated requests still reach the endpoints, where
        // authorization decides what they may do.
        filterChain.doFilter(request, response);
    }
}
