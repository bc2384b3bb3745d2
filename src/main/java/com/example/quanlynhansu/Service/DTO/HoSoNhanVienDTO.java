/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.example.quanlynhansu.Service.DTO;

public class HoSoNhanVienDTO {

}
