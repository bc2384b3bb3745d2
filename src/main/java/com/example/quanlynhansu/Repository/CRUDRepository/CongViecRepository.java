/*
 * Plain CRUD access to CongViec rows by Integer key, with no extra queries.
 */
package com.example.quanlynhansu.Repository.CRUDRepository;

import com.example.quanlynhansu.Entity.Database.CongViec;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface CongViecRepository extends CrudRepository<CongViec, Integer> {

}
