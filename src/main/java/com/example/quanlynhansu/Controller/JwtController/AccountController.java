/*
 * Exposes the account routes under /apiAccount: creating an account, trading a username and
 * password for a signed token, returning the signed-in name, and admin-only listing and bulk
 * deletion. A token is issued only after AuthenticationManager accepts the credentials, so
 * JwtsService.generateToken is reached only for a valid login. The admin routes rely on
 * @PreAuthorize, which reads the authorities that JwtsAuthFilter put in the security context from
 * the Bearer token.
 */
package com.example.quanlynhansu.Controller.JwtController;

import com.example.quanlynhansu.Entity.Database.Account;
import com.example.quanlynhansu.Service.JwtService.AccountService;
import com.example.quanlynhansu.Service.JwtService.JwtsService;

import java.security.Principal;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/apiAccount")
public class AccountController {
    @Autowired
    AccountService accountService;
    @Autowired
    JwtsService jwtsService;
    @Autowired
    AuthenticationManager authenticationManager;

    @PostMapping("/create")
    public Account createAccount(@RequestBody Account account) {
        // The body's roles field is stored with the account, and LoginDetails later splits that
        // comma-separated string into authorities.
        return accountService.createAccount(account);
    }

    // Sai mật khẩu thì authenticate ném lỗi, không có token
    @PostMapping("/generateToken")
    public String generateToken(@RequestBody Account account) {
        authenticationManager.authenticate(new UsernamePasswordAuthenticationToken(account.getUsername(), account.getPassword()));
        // Only the username goes into the token; the password in the body serves only the
        // authenticate check above.
        return jwtsService.generateToken(account.getUsername());
    }

    @GetMapping("/user/login")
    public String login(Principal principal) {
        // Returns the name of the Principal that Spring takes from the current authentication; for
        // a Bearer request, that authentication is the one JwtsAuthFilter set.
        return principal.getName();
    }

    @GetMapping("/admin/takeList")
    @PreAuthorize("hasAuthority('ROLE_ADMIN')")
    public List<Account> takeList() {
        return accountService.getAllAccounts();
    }

    @DeleteMapping("/admin/deleteAll")
    @PreAuthorize("hasAuthority('ROLE_ADMIN')")
    public void deleteAll() {
        accountService.deleteAllAccount();
    }
}
