// Stand-in for the framework's data access bean "baseDao": Hibernate over the one database, "model".
package com.melnelor.bdf.base.data;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.query.NativeQuery;
import org.hibernate.query.Query;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Each call runs in a transaction, joining the caller's where there is one. The db argument names
 * the database; there is only one here.
 */
@Component("baseDao")
@Transactional
public class HibernateDao {

  @Resource
  private SessionFactory sessionFactory;

  private Session session() {
    return sessionFactory.getCurrentSession();
  }

  public <T> List<T> criteria(Class<?> type, Criterion criterion) {
    return criteria(type, criterion, new Order[0]);
  }

  @SuppressWarnings({"unchecked", "deprecation"})
  public <T> List<T> criteria(Class<?> type, Criterion criterion, Order[] orders) {
    Criteria criteria = session().createCriteria(type);
    if (criterion != null) {
      criteria.add(criterion);
    }
    for (Order order : orders) {
      criteria.addOrder(order);
    }
    return criteria.list();
  }

  public <T> List<T> criteria(Class<?> type, List<Criterion> criterions) {
    return criteria(type, criterions, null);
  }

  /** A null list or order adds nothing. */
  @SuppressWarnings({"unchecked", "deprecation"})
  public <T> List<T> criteria(Class<?> type, List<Criterion> criterions, Order order) {
    Criteria criteria = session().createCriteria(type);
    if (criterions != null) {
      criterions.forEach(criteria::add);
    }
    if (order != null) {
      criteria.addOrder(order);
    }
    return criteria.list();
  }

  public Object get(Class<?> type, Serializable id) {
    return session().get(type, id);
  }

  /** Inserts or updates; the object passed is returned, with its new id. */
  public Object save(Object entity) {
    session().saveOrUpdate(entity);
    return entity;
  }

  public void delete(Object entity) {
    session().delete(entity);
  }

  @SuppressWarnings("unchecked")
  public <T> List<T> hql(Class<?> type, String hql, Map<String, Object> args) {
    Query<?> query = session().createQuery(hql, type);
    bind(query, args);
    return (List<T>) query.list();
  }

  public <T> List<T> HQL(Class<?> type, String hql) {
    return hql(type, hql, null);
  }

  /** Rows as maps keyed by column label. */
  @SuppressWarnings({"unchecked", "deprecation"})
  public List<Map<String, Object>> sqlAsMap(String db, String sql, Map<String, Object> args) {
    NativeQuery<?> query = session().createNativeQuery(sql);
    bind(query, args);
    query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
    return (List<Map<String, Object>>) query.list();
  }

  public Object SQLUnique(String db, String sql, Map<String, Object> args) {
    NativeQuery<?> query = session().createNativeQuery(sql);
    bind(query, args);
    return query.uniqueResult();
  }

  /** Arrays and collections are bound as parameter lists. */
  private static void bind(Query<?> query, Map<String, Object> args) {
    if (args == null) {
      return;
    }
    args.forEach((name, value) -> {
      if (value instanceof Collection) {
        query.setParameterList(name, (Collection<?>) value);
      } else if (value instanceof Object[]) {
        query.setParameterList(name, (Object[]) value);
      } else {
        query.setParameter(name, value);
      }
    });
  }
}
