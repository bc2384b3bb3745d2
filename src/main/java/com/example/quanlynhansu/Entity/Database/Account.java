/*
 * JPA entity mapped to the account table that holds a login name, the stored password and a
 * comma-separated roles string; Lombok generates the getters and setters that LoginDetails and
 * AccountController read.
 */
package com.example.quanlynhansu.Entity.Database;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "account")
@Getter
@Setter
public class Account {
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "id")
    private int id;
    @Column(name = "username")
    private String username;
    @Column(name = "password")
    private String password;
    // Quyền của tài khoản, cách nhau bởi dấu phẩy, ví dụ "ROLE_ADMIN,ROLE_USER"
    @Column(name = "roles")
    private String roles;
}
