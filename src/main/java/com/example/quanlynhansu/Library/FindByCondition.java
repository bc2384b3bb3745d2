/*
 * Runs a query-by-example search: the caller fills some fields of an entity instance, and Filter
 * turns each filled field into an equality condition and returns the matching rows. Reflection
 * reads every declared field of the probe's own class, so each such field must name an entity
 * attribute, or root.get rejects it.
 */
package com.example.quanlynhansu.Library;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;
import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class FindByCondition<T> {
    @PersistenceContext
    private EntityManager em;
    @Autowired
    public FindByCondition(EntityManager em) {
        this.em = em;
    }
    /**
     * Conditions are joined with AND; a probe with nothing set adds none, so every row of the
     * entity comes back.
     */
    public List<T> Filter(T obj) throws IllegalArgumentException , NullPointerException, IllegalAccessException, IllegalStateException {
        CriteriaBuilder cb = em.getCriteriaBuilder();
        CriteriaQuery<T> cq = (CriteriaQuery<T>) cb.createQuery(obj.getClass());
        Root<T> root = cq.from((Class<T>) obj.getClass());
        List<Predicate> predicates = new ArrayList<>();
        Field[] fields = obj.getClass().getDeclaredFields();
        for (Field f : fields) {
            f.setAccessible(true);
            if (f.get(obj) != null) {
                // An int can never be null, so 0 means unset and is skipped: a probe with id 0 and
                // maUngVien UV01 filters on maUngVien only.
                if (f.getType() == int.class) {
                    int value = (int) f.get(obj);
                    if (value!=0) {
                        predicates.add(cb.equal(root.get(f.getName()), f.get(obj)));
                    }
                } else {
                    predicates.add(cb.equal(root.get(f.getName()), f.get(obj)));
                }
            }
        }
        cq.select(root).where(cb.and(predicates.toArray(new Predicate[0])));
        return em.createQuery(cq).getResultList();
    }
}
