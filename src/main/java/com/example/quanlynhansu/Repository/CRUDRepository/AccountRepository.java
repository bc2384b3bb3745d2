/*
 * Stores Account rows by Integer key and adds a lookup by username, giving an empty Optional when
 * none matches.
 */
package com.example.quanlynhansu.Repository.CRUDRepository;

import com.example.quanlynhansu.Entity.Database.Account;

import java.util.Optional;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface AccountRepository extends CrudRepository<Account,Integer> {
    Optional<Account> findByUsername(String username);
}
