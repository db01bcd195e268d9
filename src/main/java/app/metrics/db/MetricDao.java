/*
 * Maps Metric and MetricContext objects to and from the metrics and metric_contexts tables.
 * Single-row writes go through four adapters created once in the constructor, each pairing a fixed
 * SQL string with a method that binds an entity's fields to its placeholders. One-shot queries
 * bind, read a cursor into model objects, then release the cursor and statement in finally. The
 * two observe methods instead build their statement once and hand a Callable to z_2.a, which runs
 * the query body. Every write is placed between database.e() and database.i(), with database.B()
 * reached only if the work returns without throwing.
 */
package app.metrics.db;

import H0.i_2;
import H0.j_2;
import H0.s_2;
import H0.v_2;
import H0.z_2;

import M0.k_2;

import app.converters.DateConverter;
import app.converters.MapConverter;
import app.metrics.model.Metric;
import app.metrics.model.MetricContext;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class MetricDao extends AbstractMetricDao {
  /**
   * Shared by all adapters and queries; every method goes through it.
   */
  public final s_2 database;

  /**
   * Used by insertMetric; the metricContext adapters and the delete adapters follow the same
   * pattern for their own tables.
   */
  public final j_2 metricInsertAdapter;

  public final j_2 metricContextInsertAdapter;

  public final i_2 metricDeleteAdapter;

  public final i_2 metricContextDeleteAdapter;

  public MetricDao(final s_2 database) {
    this.database = database;
    this.metricInsertAdapter = new j_2(database) {
      @Override
      public String e() {
        // nullif(?, 0) sends NULL instead of 0 for the id, so an entity whose id is still 0 does
        // not insert a literal 0; OR ABORT makes a conflicting row abort the statement.
        return "INSERT OR ABORT INTO `metrics` (`id`,`name`,`value`,`time`,`contextId`,`dimensions`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void i(final k_2 statement, final Object entity) {
        bindMetric(statement, (Metric) entity);
      }

      public void bindMetric(k_2 statement, Metric entity) {
        // Placeholder indexes are 1-based and follow the column order in the SQL above, so adding
        // a column means renumbering every later bind.
        statement.b0(1, entity.getId());
        // A null name is bound with z0 rather than passed to D, so each nullable text column has
        // its own branch.
        if (entity.getName() == null) {
          statement.z0(2);
        } else {
          statement.D(2, entity.getName());
        }
        statement.N(3, entity.getValue());
        // The Date is stored through DateConverter as a long, and observeMetricsByContextId reads
        // it back with timestampToDate.
        statement.b0(4, DateConverter.dateToTimestamp(entity.getTime()));
        statement.b0(5, entity.getContextId());
        // mapToString can yield null, and that case binds z0 rather than D.
        final String dimensionsString = MapConverter.mapToString(entity.getDimensions());
        if (dimensionsString == null) {
          statement.z0(6);
        } else {
          statement.D(6, dimensionsString);
        }
      }
    };
    this.metricContextInsertAdapter = new j_2(database) {
      @Override
      public String e() {
        // OR IGNORE skips a conflicting context row rather than failing the call.
        return "INSERT OR IGNORE INTO `metric_contexts` (`id`,`eventCount`,`segmentCount`,`referrer`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void i(final k_2 statement, final Object entity) {
        bindMetricContext(statement, (MetricContext) entity);
      }

      public void bindMetricContext(k_2 statement, MetricContext entity) {
        statement.b0(1, entity.getId());
        statement.b0(2, entity.getEventCount());
        statement.b0(3, entity.getSegmentCount());
        if (entity.getReferrer() == null) {
          statement.z0(4);
        } else {
          statement.D(4, entity.getReferrer());
        }
      }
    };
    this.metricDeleteAdapter = new i_2(database) {
      @Override
      public String e() {
        // Deletes match on id alone, so only getId() is bound; other fields of the entity are
        // ignored.
        return "DELETE FROM `metrics` WHERE `id` = ?";
      }

      @Override
      public void i(final k_2 statement, final Object entity) {
        bindMetric(statement, (Metric) entity);
      }

      public void bindMetric(k_2 statement, Metric entity) {
        statement.b0(1, entity.getId());
      }
    };
    this.metricContextDeleteAdapter = new i_2(database) {
      @Override
      public String e() {
        return "DELETE FROM `metric_contexts` WHERE `id` = ?";
      }

      @Override
      public void i(final k_2 statement, final Object entity) {
        bindMetricContext(statement, (MetricContext) entity);
      }

      public void bindMetricContext(k_2 statement, MetricContext entity) {
        statement.b0(1, entity.getId());
      }
    };
  }

  @Override
  public int countMetrics() {
    final String _sql = "\n"
            + "        SELECT count(*) from metrics\n"
            + "        ";
    // The second argument is the placeholder count, 0 here, 1 or 3 in the parameterized queries.
    final v_2 _statement = v_2.i(_sql, 0);
    database.d();
    final Cursor _cursor = J0.b_2.b(database, _statement, false, null);
    try {
      final int _result;
      // count(*) always returns one row, but an empty cursor still yields 0 instead of reading a
      // missing row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing the cursor and calling r() in finally releases both even when reading throws.
      _cursor.close();
      _statement.r();
    }
  }

  @Override
  public void insertMetricsInContext(final MetricContext metricContext,
      final List metrics) {
    // The inserts done by the parent's insertMetricsInContext run inside this e()/B()/i() bracket;
    // if it throws, B() is skipped and i() still runs.
    database.e();
    try {
      super.insertMetricsInContext(metricContext, metrics);
      database.B();
    } finally {
      database.i();
    }
  }

  @Override
  public int deleteMetricContext(final MetricContext metricContext) {
    // Single-entity writes call d() before e(); the two methods that delegate to the parent call
    // e() only.
    database.d();
    database.e();
    try {
      // Returns whatever j gives for this one entity.
      final int _total = metricContextDeleteAdapter.j(metricContext);
      database.B();
      return _total;
    } finally {
      database.i();
    }
  }

  @Override
  public int deleteMetrics(final Metric... metric) {
    database.d();
    database.e();
    try {
      // The whole varargs array goes to l in one call; an empty array still passes through e(),
      // B() and i().
      final int _total = metricDeleteAdapter.l(metric);
      database.B();
      return _total;
    } finally {
      database.i();
    }
  }

  @Override
  public List<MetricContext> getMetricContext(final int segmentCount, final int eventCount,
      final String referrer) {
    // LIMIT 1 means the returned list has at most one element, even when several contexts share
    // the same counts and referrer.
    final String _sql = "\n"
            + "        SELECT * from metric_contexts\n"
            + "        WHERE segmentCount = ?\n"
            + "        AND eventCount = ?\n"
            + "        AND referrer = ?\n"
            + "        LIMIT 1\n"
            + "    ";
    final v_2 _statement = v_2.i(_sql, 3);
    int _argIndex = 1;
    _statement.b0(_argIndex, segmentCount);
    _argIndex = 2;
    _statement.b0(_argIndex, eventCount);
    _argIndex = 3;
    // With a null referrer the SQL becomes referrer = NULL, which is never true in SQL, so no row
    // matches and the list is empty.
    if (referrer == null) {
      _statement.z0(_argIndex);
    } else {
      _statement.D(_argIndex, referrer);
    }
    database.d();
    final Cursor _cursor = J0.b_2.b(database, _statement, false, null);
    try {
      // Column positions are resolved once by name before the loop, so the SELECT * column order
      // does not matter.
      final int _cursorIndexOfId = J0.a_2.e(_cursor, "id");
      final int _cursorIndexOfEventCount = J0.a_2.e(_cursor, "eventCount");
      final int _cursorIndexOfSegmentCount = J0.a_2.e(_cursor, "segmentCount");
      final int _cursorIndexOfReferrer = J0.a_2.e(_cursor, "referrer");
      // The list is sized from the cursor's row count so it holds every row without regrowing.
      final List<MetricContext> _result = new ArrayList<MetricContext>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MetricContext _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpEventCount;
        _tmpEventCount = _cursor.getInt(_cursorIndexOfEventCount);
        final int _tmpSegmentCount;
        _tmpSegmentCount = _cursor.getInt(_cursorIndexOfSegmentCount);
        final String _tmpReferrer;
        if (_cursor.isNull(_cursorIndexOfReferrer)) {
          _tmpReferrer = null;
        } else {
          _tmpReferrer = _cursor.getString(_cursorIndexOfReferrer);
        }
        _item = new MetricContext(_tmpId,_tmpEventCount,_tmpSegmentCount,_tmpReferrer);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.r();
    }
  }

  @Override
  public T7.i_2 observeMetricsByContextId(final long contextId) {
    final String _sql = "\n"
            + "        SELECT * from metrics\n"
            + "        WHERE contextId = ?\n"
            + "    ";
    // The statement is built and bound once here and reused by every call() of the callable below.
    final v_2 _statement = v_2.i(_sql, 1);
    int _argIndex = 1;
    _statement.b0(_argIndex, contextId);
    // The array names the metrics table for z_2.a; the Callable holds the query, and its result
    // list is what each run returns.
    return z_2.a(database, true, new String[] {"metrics"}, new Callable<List<Metric>>() {
      @Override
      public List<Metric> call() throws Exception {
        // Unlike the one-shot queries, the read here is bracketed by e(), B() and i(), and the
        // statement is not released after each run.
        database.e();
        try {
          final Cursor _cursor = J0.b_2.b(database, _statement, false, null);
          try {
            final int _cursorIndexOfId = J0.a_2.e(_cursor, "id");
            final int _cursorIndexOfName = J0.a_2.e(_cursor, "name");
            final int _cursorIndexOfValue = J0.a_2.e(_cursor, "value");
            final int _cursorIndexOfTime = J0.a_2.e(_cursor, "time");
            final int _cursorIndexOfContextId = J0.a_2.e(_cursor, "contextId");
            final int _cursorIndexOfDimensions = J0.a_2.e(_cursor, "dimensions");
            final List<Metric> _result = new ArrayList<Metric>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Metric _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final double _tmpValue;
              _tmpValue = _cursor.getDouble(_cursorIndexOfValue);
              final Date _tmpTime;
              final long _tmp;
              _tmp = _cursor.getLong(_cursorIndexOfTime);
              // The long read here is turned back into a Date by the inverse of the converter used
              // when inserting.
              _tmpTime = DateConverter.timestampToDate(_tmp);
              final long _tmpContextId;
              _tmpContextId = _cursor.getLong(_cursorIndexOfContextId);
              final Map<String, String> _tmpDimensions;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfDimensions)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfDimensions);
              }
              // A NULL dimensions column is passed to stringToMap as null rather than skipped.
              _tmpDimensions = MapConverter.stringToMap(_tmp_1);
              _item = new Metric(_tmpId,_tmpName,_tmpValue,_tmpTime,_tmpContextId,_tmpDimensions);
              _result.add(_item);
            }
            // B() comes only after every row has been read; a failure while reading skips it, and
            // i() in the outer finally still runs.
            database.B();
            return _result;
          } finally {
            // The cursor is closed before i() runs, because this inner finally finishes first.
            _cursor.close();
          }
        } finally {
          database.i();
        }
      }

      @Override
      public void finalize() {
        _statement.r();
      }
    });
  }

  @Override
  public int countMetricsByContextId(final long contextId) {
    final String _sql = "\n"
            + "        SELECT count(*) from metrics\n"
            + "        WHERE contextId = ?\n"
            + "    ";
    // Same one-row count pattern as countMetrics, with contextId bound to the single placeholder.
    final v_2 _statement = v_2.i(_sql, 1);
    int _argIndex = 1;
    _statement.b0(_argIndex, contextId);
    database.d();
    final Cursor _cursor = J0.b_2.b(database, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.r();
    }
  }

  @Override
  public void insertMetricFields(final int eventCount, final int segmentCount,
      final String referrer, final String name, final double value,
      final Map dimensions, final Date time) {
    // Delegates to the parent and wraps its work in the same e()/B()/i() bracket as
    // insertMetricsInContext.
    database.e();
    try {
      super.insertMetricFields(eventCount, segmentCount, referrer, name, value, dimensions, time);
      database.B();
    } finally {
      database.i();
    }
  }

  @Override
  public long insertMetricContext(final MetricContext metricContext) {
    database.d();
    database.e();
    try {
      // Returns the long that k yields for this context; because of OR IGNORE, a conflicting
      // context is skipped rather than aborting.
      final long _result = metricContextInsertAdapter.k(metricContext);
      database.B();
      return _result;
    } finally {
      database.i();
    }
  }

  @Override
  public long insertMetric(final Metric metric) {
    database.d();
    database.e();
    try {
      // An id conflict here aborts under OR ABORT and propagates out, so B() is skipped and i()
      // still runs.
      final long _result = metricInsertAdapter.k(metric);
      database.B();
      return _result;
    } finally {
      database.i();
    }
  }

  @Override
  public T7.i_2 observeMetricContexts() {
    final String _sql = "\n"
            + "        SELECT * from metric_contexts\n"
            + "        ORDER BY id ASC\n"
            + "        ";
    // Ordered by ascending id; as with the metrics observer, the statement lives until finalize.
    final v_2 _statement = v_2.i(_sql, 0);
    return z_2.a(database, true, new String[] {"metric_contexts"}, new Callable<List<MetricContext>>() {
      @Override
      public List<MetricContext> call() throws Exception {
        database.e();
        try {
          final Cursor _cursor = J0.b_2.b(database, _statement, false, null);
          try {
            final int _cursorIndexOfId = J0.a_2.e(_cursor, "id");
            final int _cursorIndexOfEventCount = J0.a_2.e(_cursor, "eventCount");
            final int _cursorIndexOfSegmentCount = J0.a_2.e(_cursor, "segmentCount");
            final int _cursorIndexOfReferrer = J0.a_2.e(_cursor, "referrer");
            final List<MetricContext> _result = new ArrayList<MetricContext>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final MetricContext _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final int _tmpEventCount;
              _tmpEventCount = _cursor.getInt(_cursorIndexOfEventCount);
              final int _tmpSegmentCount;
              _tmpSegmentCount = _cursor.getInt(_cursorIndexOfSegmentCount);
              final String _tmpReferrer;
              if (_cursor.isNull(_cursorIndexOfReferrer)) {
                _tmpReferrer = null;
              } else {
                _tmpReferrer = _cursor.getString(_cursorIndexOfReferrer);
              }
              _item = new MetricContext(_tmpId,_tmpEventCount,_tmpSegmentCount,_tmpReferrer);
              _result.add(_item);
            }
            database.B();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.i();
        }
      }

      @Override
      public void finalize() {
        _statement.r();
      }
    });
  }
}
