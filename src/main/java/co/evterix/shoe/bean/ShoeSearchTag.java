/*
 * Pairs one search keyword with an int id, read and written through plain getters and setters.
 */
package co.evterix.shoe.bean;

public class ShoeSearchTag{

    public int id;

    public int getId(){
        return id;
    }

    public void setId(int id){
        this.id = id;
    }

    public String searchKeyword;

    public String getSearchKeyword(){
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword){
        this.searchKeyword = searchKeyword;
    }

}
