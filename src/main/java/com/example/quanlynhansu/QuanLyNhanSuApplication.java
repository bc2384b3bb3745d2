/*
 * Starts the Spring Boot application and then runs the employee Excel export once.
 */
package com.example.quanlynhansu;

import com.example.quanlynhansu.Controller.EntityController.HoSoNhanVienController;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationContext;

/**
 * Component scanning covers the whole com.example.quanlynhansu package tree.
 */
@SpringBootApplication(scanBasePackages = "com.example.quanlynhansu")
public class QuanLyNhanSuApplication {

    public static void main(String[] args) throws Exception {
        ApplicationContext ac = SpringApplication.run(QuanLyNhanSuApplication.class, args);
        // Calling the controller bean directly skips the HTTP and security filter chain, so the
        // export runs at every startup without any authentication. The returned status text is
        // discarded.
        HoSoNhanVienController hoSoNhanVienController = ac.getBean(HoSoNhanVienController.class);
        hoSoNhanVienController.xuatExcel();

    }

}
