/*
 * Statement kinds; a statement starts as sstunknown, and a lone NULL statement is set to sstnull
 * by the parser.
 */
package evriro.gsqlparser;

public enum ESqlStatementType {
    sstunknown, sstselect, sstcreatetable, sstcreateschema, sstusedatabase, sstcreatedatabase,
    sstalterfunction, sstAlterSchema, sstdescribe, sstdropfunction, sstcall, sstCopy,
    sstsnowflakecopyinto, sstmssqldeclare, sstmssqlcreatefunction, sstmssqlexec,
    sst_assignstmt, sst_block, sst_block_with_label, sst_block_with_exception,
    sstplsql_vardecl, sstnull
}
