/*
 * Spring Data repository for departments keyed by Long id, offering only the inherited CRUD and
 * paging methods.
 */
package com.ap.greenpole.usermodule.repository;

import com.ap.greenpole.usermodule.model.Department;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface DepartmentRepository extends JpaRepository<Department, Long> {
}
