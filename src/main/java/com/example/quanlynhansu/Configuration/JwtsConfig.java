/*
 * Configures Spring Security for stateless, token-based access to the whole API. Every request
 * passes through jwtsAuthFilter ahead of the standard username/password filter. The two account
 * creation and token endpoints are open, and every other path needs an authenticated principal.
 * Credentials are checked by a DAO provider that loads accounts through AccountService and
 * compares passwords with BCrypt. @EnableMethodSecurity turns on the @PreAuthorize role checks
 * that the controllers add on top of these URL rules.
 */
package com.example.quanlynhansu.Configuration;

import com.example.quanlynhansu.Filter.JwtsAuthFilter;
import com.example.quanlynhansu.Service.JwtService.AccountService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.config.annotation.authentication.configuration.AuthenticationConfiguration;
import org.springframework.security.config.annotation.method.configuration.EnableMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

@Configuration
@EnableWebSecurity
@EnableMethodSecurity
public class JwtsConfig {

    @Autowired
    @Lazy
    private JwtsAuthFilter jwtsAuthFilter;

    @Autowired
    @Lazy
    private UserDetailsService userDetailsService;

    /**
     * Registers AccountService as the UserDetailsService that the authentication provider uses to
     * load accounts by username.
     */
    @Bean
    public UserDetailsService userDetailsService() {
        return new AccountService();
    }

    @Bean
    public SecurityFilterChain securityFilterChain(HttpSecurity http) throws Exception {
        // URL rules are checked in the order they are registered, and the first matching pattern
        // decides. STATELESS means no HttpSession holds the login, so each request must
        // authenticate again through the filter added before UsernamePasswordAuthenticationFilter.
        return http
                .csrf(csrf -> csrf.disable())
                .authorizeHttpRequests(auth -> auth.requestMatchers("apiAccount/create", "apiAccount/generateToken")
                        .permitAll())
                .authorizeHttpRequests(auth -> auth.requestMatchers("apiAccount/admin/deleteAll", "apiAccount/admin/takeList")
                        .authenticated())
                .authorizeHttpRequests(auth -> auth.requestMatchers("apiAccount/user/login")
                        .authenticated())
                .authorizeHttpRequests(auth -> auth.anyRequest()
                        .authenticated())
                .sessionManagement(sess -> sess.sessionCreationPolicy(SessionCreationPolicy.STATELESS))
                .authenticationProvider(authenticationProvider())
                .addFilterBefore(jwtsAuthFilter, UsernamePasswordAuthenticationFilter.class).build();
    }

    @Bean
    public PasswordEncoder passwordEncoder() {
        // Stored account passwords must be BCrypt hashes, because the provider compares each
        // submitted password against them with this encoder.
        return new BCryptPasswordEncoder();
    }

    @Bean
    public AuthenticationProvider authenticationProvider() {
        // Loads the user through userDetailsService() and verifies the password with
        // passwordEncoder(). Inside a @Configuration class these calls return the container's
        // singleton beans, not new instances.
        DaoAuthenticationProvider authenticationProvider = new DaoAuthenticationProvider();
        authenticationProvider.setUserDetailsService(userDetailsService());
        authenticationProvider.setPasswordEncoder(passwordEncoder());
        return authenticationProvider;
    }
    @Bean
    public AuthenticationManager authenticationManager(AuthenticationConfiguration config) throws Exception {
        // Exposes the manager Spring assembles from the registered providers so that other beans
        // can inject it to authenticate credentials.
        return config.getAuthenticationManager();
    }


}
