/*
 * Repository for request approvals, adding one filtered, paged native query over
 * tbl_request_approval to the inherited CRUD and paging methods.
 */
package com.ap.greenpole.usermodule.repository;

import com.ap.greenpole.usermodule.model.RequestApproval;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Repository
public interface RequestApprovalRepository extends JpaRepository<RequestApproval, Long>, PagingAndSortingRepository<RequestApproval, Long> {

    /**
     * Each filter is a substring LIKE match. COALESCE turns a null type or status into '', so
     * those rows still match an empty filter: type "" becomes '%%' and keeps every row. The
     * countQuery repeats the same WHERE clause, so page totals count exactly the filtered rows.
     */
    @Query(value = "SELECT * FROM tbl_request_approval " +
            "WHERE COALESCE(type, '') LIKE CONCAT('%', :type,'%') " +
            " AND COALESCE(status, '') LIKE CONCAT('%', :status,'%') ",
            countQuery = "SELECT count(*) FROM tbl_request_approval " +
                    "WHERE COALESCE(type, '') LIKE CONCAT('%', :type,'%') " +
                    " AND COALESCE(status, '') LIKE CONCAT('%', :status,'%') ", nativeQuery = true)
    Page<RequestApproval> findAll( //NOSONAR
                                   @Param("type") String type,
                                   @Param("status") String status,
                                   Pageable pageable);


}
