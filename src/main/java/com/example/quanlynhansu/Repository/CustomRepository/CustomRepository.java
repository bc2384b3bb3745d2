/*
 * Generic marker interface with no methods, typed by an entity parameter.
 */
package com.example.quanlynhansu.Repository.CustomRepository;

public interface CustomRepository<T> {

}
