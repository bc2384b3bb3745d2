/*
 * Plain CRUD access to interview schedules (LichPhongVan) by Integer key.
 */
package com.example.quanlynhansu.Repository.CRUDRepository;

import com.example.quanlynhansu.Entity.Database.LichPhongVan;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface LichPhongVanRepository extends CrudRepository <LichPhongVan,Integer> {

}
