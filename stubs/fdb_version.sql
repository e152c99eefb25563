-- Stand-in for the framework database: the one table this library reads. No rows are shipped.
CREATE TABLE IF NOT EXISTS fdb_version (versionkey VARCHAR, dbversion VARCHAR, buildversion VARCHAR, issuedate VARCHAR);
