/*
 * Supports Spring Security login by loading accounts through the repository as LoginDetails, and
 * saves new accounts with their password encoded by the injected PasswordEncoder.
 */
package com.example.quanlynhansu.Service.JwtService;

import com.example.quanlynhansu.Entity.Database.Account;
import com.example.quanlynhansu.Repository.CRUDRepository.AccountRepository;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

@Service
public class AccountService implements UserDetailsService {

    @Autowired
    private AccountRepository accountRepository;
    @Autowired
    private PasswordEncoder passwordEncoder;

    @Override
    public LoginDetails loadUserByUsername(String username) throws UsernameNotFoundException {
        Optional<Account> loginDetails = accountRepository.findByUsername(username);
        // An absent account becomes a UsernameNotFoundException naming the requested username; a
        // found one is wrapped in LoginDetails.
        return loginDetails.map(LoginDetails::new).orElseThrow(() -> new UsernameNotFoundException("User not found " + username));
    }

    public Account createAccount(Account account) {
        // Replaces the password on the caller's object before saving, so it must arrive raw; an
        // already encoded password would be encoded again.
        account.setPassword(passwordEncoder.encode(account.getPassword()));
        return accountRepository.save(account);
    }

    public void deleteAllAccount(){accountRepository.deleteAll();}

    /**
     * The cast succeeds only if the repository's findAll result is a List at runtime.
     */
    public List<Account> getAllAccounts(){return (List<Account>) accountRepository.findAll();}

}
